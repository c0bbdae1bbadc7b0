/*
 * Closes the given dialog on click and keeps no other state. The editor activity passed in is not
 * stored.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(FrameEditorActivity frameEditorActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
