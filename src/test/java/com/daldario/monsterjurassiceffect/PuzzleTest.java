/*
 * Drives the puzzle screen through real touch events and checks the order kept in the sliding
 * view's tiles array, where the value 8 marks the empty slot and 0 to 8 in order means solved.
 * Tests write chosen orders into that array, tap slots, then read the array, the solved state and
 * the dialog a solve brings up. The second test shuffles over and over and counts inversions to
 * check each start it gets can be solved.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.daldario.monsterjurassiceffect.fragment.Puzzle;
import com.daldario.monsterjurassiceffect.util.SlidingPuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    // A tap in the middle of a slot
    private static void tap(SlidingPuzzleView view, int slot) {
        // With a size of 3, slot 5 is column 2 and row 1, so the point lies at 2.5 thirds of the
        // width and 1.5 thirds of the height.
        float x = (slot % view.size + 0.5f) * view.getWidth() / view.size;
        float y = (slot / view.size + 0.5f) * view.getHeight() / view.size;
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point and time, so the view sees a press with no movement
        // between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapsSlideTilesAndASolvedPuzzleOffersANewImage() {
        Puzzle puzzle = (Puzzle) Screens.tab(Screens.main(), R.id.puzzle);
        SlidingPuzzleView view = puzzle.puzzleView;
        assertSame(puzzle.drawables.get(0), view.drawable);
        assertFalse(view.isSolved());
        assertTrue(view.getWidth() > 0);

        // The empty slot in the middle: a corner is not next to it, a side is
        System.arraycopy(new int[]{0, 1, 2, 3, 8, 5, 6, 7, 4}, 0, view.tiles, 0, 9);
        int[] before = view.tiles.clone();
        // Slot 0 is diagonal to the empty slot, so the order must not change.
        tap(view, 0);
        assertArrayEquals(before, view.tiles);
        // Slot 5 is right of the middle, so its tile moves into slot 4 and the empty value moves
        // to slot 5.
        tap(view, 5);
        assertEquals(before[5], view.tiles[4]);
        assertEquals(8, view.tiles[5]);

        // One move from solved
        System.arraycopy(new int[]{0, 1, 2, 3, 4, 5, 6, 8, 7}, 0, view.tiles, 0, 9);
        // Tapping slot 8 slides tile 7 into slot 7, leaving 0 to 8 in order.
        tap(view, 8);
        assertTrue(view.isSolved());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button sets a drawable from the screen's list and starts a fresh, unsolved
        // puzzle with it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(puzzle.drawables.contains(view.drawable));
        assertFalse(view.isSolved());
    }

    @Test
    public void everyShuffledStartCanBeSolved() {
        Puzzle puzzle = (Puzzle) Screens.tab(Screens.main(), R.id.puzzle);
        SlidingPuzzleView view = puzzle.puzzleView;
        for (int round = 0; round < 200; round++) {
            view.shuffle();
            // Checked in each of the 200 rounds: a shuffle never leaves the tiles already solved.
            assertFalse(view.isSolved());
            // On a grid of odd width, an order can be solved when its tiles hold an even number of
            // inversions.
            int inversions = 0;
            for (int i = 0; i < 9; i++) {
                for (int j = i + 1; j < 9; j++) {
                    // The empty value 8 is skipped; for example 1, 0, 2, 3, 4, 5, 6, 7 has one
                    // inversion, which is odd and so cannot be solved.
                    if (view.tiles[i] != 8 && view.tiles[j] != 8 && view.tiles[i] > view.tiles[j]) {
                        inversions++;
                    }
                }
            }
            assertEquals(0, inversions % 2);
        }
    }
}
