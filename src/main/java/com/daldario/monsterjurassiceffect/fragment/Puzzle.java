/*
 * Builds a sliding-puzzle screen from every image in every asset category folder, with a blinking
 * title. onCreateView decodes the images into the shared drawables list, shows the first one in
 * the puzzle view, and registers a listener for a solved puzzle. That listener's dialog hands this
 * fragment to ShuffleClickListener, which later reads puzzleView and drawables to load a random
 * image.
 */
package com.daldario.monsterjurassiceffect.fragment;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.daldario.monsterjurassiceffect.R;
import com.daldario.monsterjurassiceffect.util.SlidingPuzzleView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Puzzle extends Fragment {
    public SlidingPuzzleView puzzleView;
    public TextView titleView;
    /**
     * Filled in onCreateView and read by ShuffleClickListener whenever a new puzzle is requested
     * from the solved dialog.
     */
    public List<Drawable> drawables;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_puzzle, viewGroup, false);
        drawables = new ArrayList<>();
        puzzleView = inflate.findViewById(R.id.SlidingView);
        titleView = inflate.findViewById(R.id.title);
        try {
            AssetManager assets = getContext().getAssets();
            String[] folder = assets.list("category");
            for (int f = 0; f < folder.length; f++) {
                String[] listOfBgs = assets.list("category" + "/" + folder[f]);
                int i = 0;
                while (i < listOfBgs.length) {
                    InputStream in = getContext().getAssets().open("category" + "/" + folder[f] + "/" + listOfBgs[i]);
                    Drawable drawable = Drawable.createFromStream(in, null);
                    in.close();
                    // Shuffling before each add puts every image but the last one decoded in a
                    // random place. With A, B and C: [A], then [A, B], then a shuffle such as [B,
                    // A] plus C gives [B, A, C], so index 0 is A or B and C stays last.
                    Collections.shuffle(this.drawables);
                    drawables.add(drawable);
                    i++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Needs at least one decoded image; index 0 holds one of the images other than the last
        // one decoded, unless only one image exists.
        puzzleView.setImageDrawable(this.drawables.get(0));
        puzzleView.setPuzzleStateListener(new SlidingPuzzleView.PuzzleStateListener(){
            @Override
            public void onPuzzleSolved() {
                // A solved puzzle offers a new game on a random image
                new AlertDialog.Builder(getContext())
                        .setTitle("Solved!")
                        .setPositiveButton("New puzzle", new ShuffleClickListener(Puzzle.this))
                        .show();
            }
        });
        // Blinking title
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // The alpha runs from fully transparent to opaque, and the 20 ms start offset delays when
        // the animation begins.
        animation.setDuration(600);
        animation.setStartOffset(20);
        // The title fades in over 600 ms, fades back out, and repeats for as long as it is shown.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        titleView.startAnimation(animation);
        return inflate;
    }
}
