package com.calvozo.handlers;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class FromHtml {

    /**
     * This method converts the string with html tags to styled text without html tags.
     * @param text pass the string in html format
     * @return Spanned value of the html text
     */
    public static Spanned getText(String text){
        Spanned result;
        // The two-argument form exists only from API 24. FROM_HTML_MODE_LEGACY gives the same
        // output as the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result =  Html.fromHtml(text);
        }

        return result;
    }

}
