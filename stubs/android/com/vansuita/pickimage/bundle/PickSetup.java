/*
 * Stand-in for PickImage's PickSetup: how a PickImageDialog is laid out (here, whether its
 * Gallery and Camera buttons sit side by side or one above the other).
 */
package com.vansuita.pickimage.bundle;

import android.widget.LinearLayout;

public class PickSetup {

    private int buttonOrientation = LinearLayout.VERTICAL;

    public PickSetup() {
    }

    /** LinearLayout.HORIZONTAL or LinearLayout.VERTICAL. */
    public PickSetup setButtonOrientation(int buttonOrientation) {
        this.buttonOrientation = buttonOrientation;
        return this;
    }

    public int getButtonOrientation() {
        return buttonOrientation;
    }
}
