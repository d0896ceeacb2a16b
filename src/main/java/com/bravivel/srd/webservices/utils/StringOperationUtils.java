/*
 * Converts HTML text to a Spanned, choosing the API call by platform version; the single instance
 * is created lazily.
 */
package com.bravivel.srd.webservices.utils;

import android.text.Html;
import android.text.Spanned;

public class StringOperationUtils {

    private static StringOperationUtils instance ;

    public static StringOperationUtils getInstance(){
        if(instance == null)
            instance = new StringOperationUtils();
        return  instance ;
    }
    public Spanned  fromHtml(String strHTML) {
      final Spanned result;

    // From API 24 the flagged overload runs in legacy mode, which keeps the earlier block spacing;
    // older versions use the one-argument call.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        result = Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY);
    } else {
        result = Html.fromHtml(strHTML);
    }
        return  result ;
    }
}
