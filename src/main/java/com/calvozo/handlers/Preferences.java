package com.calvozo.handlers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All methods share the private "Session" file, so keys from every caller live in one namespace
 * and clear() wipes all of them.
 */
public class Preferences {

    /**
     * This method will save any String data with given String key.
     * @param context pass Context
     * @param key unique key value to retrieve data in future
     * @param value String value to save
     */
    public static void setStringPreference(Context context,String key,String value){
        SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        editor.apply();
    }


    /**
     * This method will save any boolean data with given String key.
     * @param context pass Context
     * @param key unique key value to retrieve data in future
     * @param value Boolean value to save
     */
    public static void setBooleanPreference(Context context,String key,Boolean value){
        SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Unboxing a null Boolean here throws NullPointerException, so value must not be null.
        editor.putBoolean(key,value);
        editor.apply();
    }

    /**
     * This method will get any String type value which will be associated with the key which is passed.
     * @param context pass Context
     * @param key unique key of any String value
     * @return String type value with given unique key, N/A if no data found in this key
     */
    public static String getStringPreference(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        // A missing key gives "N/A" rather than null, so a stored "N/A" cannot be told apart from
        // an absent key.
        return preferences.getString(key,"N/A");
    }

    /**
     * This method will get any boolean type value which will be associated with the key which is passed.
     * @param context pass Context
     * @param key unique key of any boolean value
     * @return Boolean type value with given unique key, returns false if key value not found
     */
    public static Boolean getBooleanPreference(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        return preferences.getBoolean(key,false);
    }

    /**
     * This method will clear all data in the Session file.
     * @param context pass Context
     */
    public static void clear(Context context){
        SharedPreferences preferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor  =preferences.edit();
        editor.clear();
        editor.apply();
    }

}
