package com.calvozo.handlers;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    /**
     * This method creates a non-cancelable progress dialog with given message.
     * @param context pass Context
     * @param message pass any String message
     * @return an instance of {@link ProgressDialog}
     */
    public static ProgressDialog get(Context context,String message){
        // The dialog is returned without being shown. Callers must call show(), and because it
        // cannot be cancelled they must also call dismiss().
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }
}
