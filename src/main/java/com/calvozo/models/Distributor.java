package com.calvozo.models;

/**
 * The user_detail of a distributor sign-in. No caller reads its fields.
 */
public class Distributor {
}
