/*
 * Sets the editor's main image from the frame list when a thumbnail is tapped. Index 0 is reserved
 * for the "no image" choice.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.daldario.monsterjurassiceffect.R;

public class ImageSelectClickListener implements View.OnClickListener {
    public final FrameEditorActivity.FrameAdapter owner;
    public final int index;

    public ImageSelectClickListener(FrameEditorActivity.FrameAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Index 0 decodes the empty drawable instead of reading the list. Every other index is
        // cast to Bitmap, so a non-Bitmap item there throws ClassCastException.
        if (index == 0) {
            Bitmap emptyBitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.img_empty);
            owner.editor.mainImage.setImageBitmap(emptyBitmap);
        } else {
            owner.editor.mainImage.setImageBitmap((Bitmap) owner.items.get(index));
        }
    }
}
