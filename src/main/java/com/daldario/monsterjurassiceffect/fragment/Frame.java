/*
 * Shows a start screen whose background is a random picture from the first asset category, and
 * opens the frame editor when the start button is tapped. onCreateView caches the application
 * object and an ad helper in fields, decodes the images into bitmaps, shows one, and wires the
 * button. The click handler passes state to the editor through the application object: a blank
 * background and, when set, a cleared ready flag.
 */
package com.daldario.monsterjurassiceffect.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;
import com.daldario.monsterjurassiceffect.activity.FrameEditorActivity;

import ads.AdBannerHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Frame extends Fragment {

    /**
     * Holds decoded Bitmaps typed as Object, so the read that fills the ImageView casts each one
     * back to Bitmap.
     */
    public List<Object> bitmaps = new ArrayList<>();
    public DaldarioApplication app;
    public AdBannerHelper helper;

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
        View inflate = layoutInflater.inflate(R.layout.fragment_frame, viewGroup, false);
        app = (DaldarioApplication) getContext().getApplicationContext();
        helper = new AdBannerHelper(getContext());
        helper.load();
        try {

            // Backgrounds come from the first asset category
            AssetManager assets = getContext().getAssets();
            // list[0] is the first name the asset manager returns under category, so at least one
            // category folder must exist for this index to be valid.
            String[] list = assets.list("category");
            String[] listOfBgs = assets.list("category/" + list[0]);

            // Every file in that folder is decoded in listing order; the random index later drawn
            // with nextInt(size) needs at least one image, e.g. 4 images give an index from 0 to
            // 3.
            for (int j = 0; j < listOfBgs.length; j++) {

                InputStream in = getContext().getAssets().open("category/" + list[0] + "/" + listOfBgs[j]);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                bitmaps.add(bitmap);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) inflate.findViewById(R.id.ivBg)).setImageBitmap((Bitmap) this.bitmaps.get(new Random().nextInt(this.bitmaps.size())));
        inflate.findViewById(R.id.tvStartEditing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.show();
                // Both branches launch the editor and give it the blank img_empty background
                // through the application object; only when ready is true does the handler also
                // set it back to false.
                if (app.ready){
                    startActivity(new Intent(getContext(), FrameEditorActivity.class));
                    app.background = BitmapFactory.decodeResource(getResources(), R.drawable.img_empty);
                    app.ready = false;
                }else{
                    startActivity(new Intent(getContext(), FrameEditorActivity.class));
                    app.background = BitmapFactory.decodeResource(getResources(), R.drawable.img_empty);
                }
            }
        });
        return inflate;
    }
}
