/*
 * Stand-in for TastyToast: a toast in one of several moods. Here it is a plain Toast with the
 * text; the type (success, error, info) is taken but not drawn.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int INFO = 3;

    private TastyToast() {
    }

    /** A toast with the text for the given length; the caller shows it. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length);
    }
}
