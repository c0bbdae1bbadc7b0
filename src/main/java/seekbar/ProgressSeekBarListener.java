package seekbar;

import android.widget.SeekBar;

import com.daldario.monsterjurassiceffect.activity.FrameEditorActivity;

/**
 * The overlay seek bar: its progress is the overlay's alpha, as FrameSelectClickListener sets it
 * for the starting value.
 */
public class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditorActivity activity;

    public ProgressSeekBarListener(FrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.overlayAlpha = progress;
        activity.overlayImageView.setAlpha(activity.overlayAlpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
