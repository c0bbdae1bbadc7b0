/*
 * Confirms the color-picker dialog. The picker's current color is shown as the text-color button's
 * background and saved as the app's selectedColor, where it stays after the dialog closes. Then
 * the dialog is dismissed.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.app.Dialog;
import android.view.View;

public class ColorConfirmClickListener implements View.OnClickListener {
    public final FrameEditorActivity activity;
    public final FrameEditorActivity.ColorCallback colorHolder;
    public final Dialog dialog;

    public ColorConfirmClickListener(FrameEditorActivity activity, FrameEditorActivity.ColorCallback callback, Dialog dialog) {
        this.activity = activity;
        this.colorHolder = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int color = activity.colorPicker.getColor();
        activity.textColorButton.setBackgroundColor(color);
        activity.app.selectedColor = color;
        dialog.dismiss();
    }
}
