package com.calvozo.models;

/**
 * The admin's messages that the dealer has not fetched yet. They come in the same "chart_data"
 * list of chats as the whole history; to_user_id is null when the server leaves it out.
 */
public class NewMessageResponse extends SendResponse {
}
