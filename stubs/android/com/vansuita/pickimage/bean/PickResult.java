/*
 * Stand-in for PickImage's PickResult: the outcome of a pick, either the picture (its Bitmap and
 * the Uri it can be read from) or the error that stopped it.
 */
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;
import android.net.Uri;

public class PickResult {

    private final Bitmap bitmap;
    private final Uri uri;
    private final Exception error;

    public PickResult(Bitmap bitmap, Uri uri, Exception error) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.error = error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    /** Null when the picture was picked. */
    public Exception getError() {
        return error;
    }
}
