/*
 * Holds the Puzzle fragment it was built with and, on a dialog button click, reads that fragment's
 * public drawables and puzzleView fields.
 */
package com.daldario.monsterjurassiceffect.fragment;

import android.content.DialogInterface;

import java.util.Random;

// Puts a random image into the puzzle
public class ShuffleClickListener implements DialogInterface.OnClickListener {

    public final Puzzle puzzle;

    public ShuffleClickListener(Puzzle puzzle) {
        this.puzzle = puzzle;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // nextInt(size) yields 0 to size−1, so the image already shown can be picked again.
        this.puzzle.puzzleView.setImageDrawable(this.puzzle.drawables.get(new Random().nextInt(this.puzzle.drawables.size())));
    }
}
