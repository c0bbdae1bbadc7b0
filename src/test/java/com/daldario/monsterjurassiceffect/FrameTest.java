/*
 * Drives the frame editor end to end under Robolectric. Each test starts the main screen, taps the
 * Frame fragment's start button, checks that the started intent targets FrameEditorActivity, and
 * builds the editor from that same intent. The tests cover the background shown and swapped
 * through the image list, an overlay's visibility and alpha tied to the seek bar, and the colour
 * dialog changing state only on OK.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldario.monsterjurassiceffect.activity.FrameEditorActivity;
import com.daldario.monsterjurassiceffect.activity.MainActivity;
import com.daldario.monsterjurassiceffect.fragment.Frame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * The cast needs a BitmapDrawable; an ImageView with nothing set returns a null drawable and
     * fails here.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // The Frame screen's "Start editing", then the editor it opens
    private FrameEditorActivity openEditor() {
        MainActivity main = Screens.main();
        Frame frame = (Frame) Screens.current(main);
        frame.getView().findViewById(R.id.tvStartEditing).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; building from the captured
        // intent gives the editor the extras that Frame sent.
        FrameEditorActivity editor = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        Screens.idle();
        return editor;
    }

    private static void tap(FrameEditorActivity editor, int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so only
        // visible positions can be tapped; any other fails with a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startEditingOpensTheEditorOnTheEmptyBackground() throws Exception {
        FrameEditorActivity editor = openEditor();
        // sameAs compares pixels, because the decoded resource is a new Bitmap; assertSame then
        // checks that the view holds the very object in app.background.
        Bitmap empty = BitmapFactory.decodeResource(editor.getResources(), R.drawable.img_empty);
        assertTrue(empty.sameAs(editor.app.background));
        assertSame(editor.app.background, shown(editor.mainImage));

        // Position 2 is the category's second file because position 0 is the blank entry. The test
        // expects that file to be named 02.png.
        tap(editor, R.id.rvImages, 2);
        String folder = editor.getAssets().list("category")[0];
        Bitmap second = BitmapFactory.decodeStream(editor.getAssets().open("category/" + folder + "/02.png"));
        assertTrue(second.sameAs(shown(editor.mainImage)));

        // Position 0, the blank entry, brings back the empty image.
        tap(editor, R.id.rvImages, 0);
        assertTrue(empty.sameAs(shown(editor.mainImage)));
    }

    @Test
    public void anOverlayShowsWithTheSeekBarAsItsAlpha() throws Exception {
        FrameEditorActivity editor = openEditor();
        // Position 1 is the second overlay file, because the overlay list has no blank entry.
        tap(editor, R.id.rvOverlays, 1);
        // Glide loads off the main thread
        for (int i = 0; i < 100 && editor.overlayImageView.getDrawable() == null; i++) {
            // Polls up to 100 times, 20 ms apart (about 2 seconds), and runs the main looper each
            // time so a posted result can arrive.
            Thread.sleep(20);
            Screens.idle();
        }
        assertNotNull(editor.overlayImageView.getDrawable());
        assertEquals(View.VISIBLE, editor.overlayImageView.getVisibility());
        // An overlay tap is expected to set the bar to half of 150, which is 75, and the image
        // alpha to match.
        assertEquals(150, editor.overlaySeek.getMax());
        assertEquals(75, editor.overlaySeek.getProgress());
        assertEquals(75, editor.overlayImageView.getImageAlpha());

        // setProgress from code still calls onProgressChanged (with fromUser false), so the
        // listener copies 120 to overlayAlpha and the image alpha.
        editor.overlaySeek.setProgress(120);
        assertEquals(120, editor.overlayAlpha);
        assertEquals(120, editor.overlayImageView.getImageAlpha());
    }

    /**
     * Opens a new dialog, then sets the colour on the picker that the activity stored for that
     * dialog.
     */
    private Dialog colorDialog(FrameEditorActivity editor, int color) {
        editor.textColorButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        editor.colorPicker.setColor(color);
        return dialog;
    }

    @Test
    public void colorDialogGivesThePickedColourOnlyOnOk() {
        FrameEditorActivity editor = openEditor();
        // Both values are recorded first so the Cancel step can show that neither changed.
        int before = editor.app.selectedColor;
        int background = ((ColorDrawable) editor.textColorButton.getBackground()).getColor();
        Dialog dialog = colorDialog(editor, Color.GREEN);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before, editor.app.selectedColor);
        assertEquals(background, ((ColorDrawable) editor.textColorButton.getBackground()).getColor());

        dialog = colorDialog(editor, Color.BLUE);
        // The check uses the colour the picker reports back, not the constant that was passed to
        // setColor.
        int picked = editor.colorPicker.getColor();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(picked, editor.app.selectedColor);
        assertEquals(picked, ((ColorDrawable) editor.textColorButton.getBackground()).getColor());
    }
}
