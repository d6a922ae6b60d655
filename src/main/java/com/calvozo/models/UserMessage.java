/*
 * Keeps three shared static strings, each empty until some code assigns it.
 */
package com.calvozo.models;

public class UserMessage {

    public static String username = "";
    public static String password = "";
    public static String chatWith = "";
}
