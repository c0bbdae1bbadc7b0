/*
 * Handles a tap on an overlay thumbnail in the editor's overlay list. It records the overlay at
 * this index as the editor's selection, shows the overlay view and loads that overlay into it with
 * Glide. It then resets the opacity seek bar and attaches a new listener that receives later
 * slider changes.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import seekbar.ProgressSeekBarListener;

import java.util.Objects;

public class FrameSelectClickListener implements View.OnClickListener {
    public final FrameEditorActivity.OverlayAdapter owner;
    public final int index;

    public FrameSelectClickListener(FrameEditorActivity.OverlayAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.editor.selectedOverlay = owner.overlays.get(index);
        owner.editor.overlayImageView.setVisibility(View.VISIBLE);

        RequestManager requestManager = Glide.with(owner.editor);
        // A null overlay entry fails here with NullPointerException, before Glide is asked to load
        // it.
        Objects.requireNonNull(owner.editor.selectedOverlay);
        requestManager.load(owner.editor.selectedOverlay)
            .into(owner.editor.overlayImageView);

        FrameEditorActivity activity = owner.editor;

        // Each new selection resets the slider to a range of 0 to 150 with the thumb at the
        // midpoint, 75. That value becomes the starting overlay alpha.
        activity.overlaySeek.setMax(150);
        activity.overlaySeek.setKeyProgressIncrement(1);
        activity.overlaySeek.setProgress(75);

        activity.overlayAlpha = activity.overlaySeek.getProgress();
        activity.overlayImageView.setAlpha(activity.overlayAlpha);
        activity.overlaySeek.setOnSeekBarChangeListener(new ProgressSeekBarListener(activity));
    }
}
