/*
 * Stand-in for PickImage's IPickResult: receives the picture picked in a PickImageDialog.
 */
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {

    void onPickResult(PickResult r);
}
