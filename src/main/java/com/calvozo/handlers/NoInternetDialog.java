package com.calvozo.handlers;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class NoInternetDialog {

    private static final String MESSAGE = "No internet connection. Please check your connection and try again.";

    /**
     * Tells the user that there is no internet connection: a dialog over an Activity, and a toast
     * for any other context, such as the application context, which cannot hold a dialog.
     * @param context pass Context
     */
    public static void show(Context context) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle("No Internet")
                    .setMessage(MESSAGE)
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(context, MESSAGE, Toast.LENGTH_LONG).show();
        }
    }
}
