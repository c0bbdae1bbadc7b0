package com.daldario.monsterjurassiceffect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * A sliding puzzle: the image is cut into a square grid of tiles, one slot is left empty, and a
 * tap on a tile next to the empty slot slides it there. tiles[slot] is the tile shown in that
 * slot; the last tile is the empty one, and the puzzle is solved when every tile is in its own slot.
 */
public class SlidingPuzzleView extends View {

    public interface PuzzleStateListener {
        // Called when a move brings every tile back to its own slot.
        void onPuzzleSolved();
    }

    public final int size = 3;
    public final int[] tiles = new int[size * size];
    public Drawable drawable;
    public Bitmap image;
    public PuzzleStateListener listener;
    public final Random random = new Random();

    public SlidingPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleStateListener(PuzzleStateListener listener) {
        this.listener = listener;
    }

    // Starts a new game on the image.
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        int width = Math.max(drawable.getIntrinsicWidth(), size);
        int height = Math.max(drawable.getIntrinsicHeight(), size);
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(image));
        shuffle();
        invalidate();
    }

    /**
     * Walks the empty slot at random from the solved order, so every start can be solved.
     */
    public void shuffle() {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = i;
        }
        while (isSolved()) {
            for (int i = 0; i < 100; i++) {
                int empty = emptySlot();
                int row = empty / size + random.nextInt(3) - 1;
                int column = empty % size + random.nextInt(3) - 1;
                if (row >= 0 && row < size && column >= 0 && column < size) {
                    move(row * size + column);
                }
            }
        }
    }

    public int emptySlot() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == tiles.length - 1) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSolved() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Slides the tile in slot into the empty slot when the two share a side; else nothing moves.
     */
    public boolean move(int slot) {
        int empty = emptySlot();
        int distance = Math.abs(slot / size - empty / size) + Math.abs(slot % size - empty % size);
        if (distance != 1) {
            return false;
        }
        tiles[empty] = tiles[slot];
        tiles[slot] = tiles.length - 1;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return true;
        }
        int column = Math.min((int) (event.getX() * size / getWidth()), size - 1);
        int row = Math.min((int) (event.getY() * size / getHeight()), size - 1);
        if (move(row * size + column)) {
            invalidate();
            if (isSolved() && listener != null) {
                listener.onPuzzleSolved();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        int tileWidth = image.getWidth() / size;
        int tileHeight = image.getHeight() / size;
        for (int slot = 0; slot < tiles.length; slot++) {
            int tile = tiles[slot];
            if (tile == tiles.length - 1) {
                continue;
            }
            Rect source = new Rect(tile % size * tileWidth, tile / size * tileHeight,
                    (tile % size + 1) * tileWidth, (tile / size + 1) * tileHeight);
            Rect target = new Rect(slot % size * getWidth() / size, slot / size * getHeight() / size,
                    (slot % size + 1) * getWidth() / size, (slot / size + 1) * getHeight() / size);
            // A one-pixel gap keeps the tiles apart
            target.inset(1, 1);
            canvas.drawBitmap(image, source, target, null);
        }
    }
}
