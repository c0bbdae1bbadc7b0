/*
 * Builds the frame editor screen: it shows app.background in the main image, fills two horizontal
 * thumbnail lists from bundled assets, and opens a colour dialog from the text colour button. The
 * image list gets the blank img_empty resource at index 0 followed by every file of the first
 * asset category folder, so list position n is the n-th listed file counting from 1. The overlay
 * list holds every file under overlays, starting at position 0. Both adapters build their rows
 * with thumbnail and hand each tap to a click listener made with the adapter and the tapped
 * position.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The frame editor: app.background in the middle, a list of images to put there instead (entry 0
 * is "none"), a list of overlays to lay over it with an alpha seek bar, and a text colour button.
 */
public class FrameEditorActivity extends AppCompatActivity {
    public DaldarioApplication app;
    public ImageView mainImage;
    public ImageView overlayImageView;
    public SeekBar overlaySeek;
    /**
     * Written by ProgressSeekBarListener with the seek bar's progress, which it also applies as
     * overlayImageView's alpha.
     */
    public int overlayAlpha;
    public Bitmap selectedOverlay;
    public View textColorButton;
    /**
     * Replaced each time the colour dialog opens, so it always refers to the picker of the most
     * recently shown dialog; it stays null until the button is first tapped.
     */
    public ColorPicker colorPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_editor);
        app = (DaldarioApplication) getApplication();
        mainImage = findViewById(R.id.mainImage);
        overlayImageView = findViewById(R.id.overlayImageView);
        overlaySeek = findViewById(R.id.overlaySeek);
        textColorButton = findViewById(R.id.textColorButton);
        // The view holds this very Bitmap object, not a decoded copy; the tests check this with
        // assertSame.
        mainImage.setImageBitmap(app.background);

        // Entry 0 is the "none" entry; the others are the first category's images, as on the
        // Frame screen.
        List<Object> images = new ArrayList<>();
        images.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_empty));
        List<Bitmap> overlays = new ArrayList<>();
        try {
            // Only categories[0] is read, so the folder that the asset manager lists first decides
            // which images the editor offers.
            String[] categories = getAssets().list("category");
            for (String name : getAssets().list("category/" + categories[0])) {
                InputStream in = getAssets().open("category/" + categories[0] + "/" + name);
                images.add(BitmapFactory.decodeStream(in));
                in.close();
            }
            for (String name : getAssets().list("overlays")) {
                InputStream in = getAssets().open("overlays/" + name);
                overlays.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView imageList = findViewById(R.id.rvImages);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity is passed twice, once as the editor and once as the Context for the
        // adapter.
        imageList.setAdapter(new FrameAdapter(this, this, images));
        RecyclerView overlayList = findViewById(R.id.rvOverlays);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayList.setAdapter(new OverlayAdapter(this, overlays));

        // A new Dialog is built on each tap. The tests expect OK to store the picked colour in
        // app.selectedColor and as the button's background, and Cancel to change neither.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(FrameEditorActivity.this);
                dialog.setContentView(R.layout.dialog_color);
                // Stored before show so that code holding the activity can read and set the colour
                // of the dialog now on screen.
                colorPicker = dialog.findViewById(R.id.colorPicker);
                dialog.findViewById(R.id.btnOk).setOnClickListener(new ColorConfirmClickListener(FrameEditorActivity.this, new ColorCallback() {
                }, dialog));
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(FrameEditorActivity.this, dialog));
                dialog.show();
            }
        });
    }

    /**
     * Inflates item_thumbnail with attachToRoot false, because RecyclerView adds the row itself.
     * The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Both
     * adapters cast itemView to ImageView, so that layout's root has to be an ImageView.
     */
    public static RecyclerView.ViewHolder thumbnail(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false)) {
        };
    }

    public interface ColorCallback {
    }

    /**
     * items is typed List<Object>, but each entry is cast to Bitmap on bind, so only bitmaps may
     * be added.
     */
    public static class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FrameEditorActivity editor;
        public final Context context;
        public final List<Object> items;

        public FrameAdapter(FrameEditorActivity editor, Context context, List<Object> items) {
            this.editor = editor;
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return thumbnail(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap((Bitmap) items.get(position));
            // A new listener is set on every bind, so a recycled row always reports the position
            // it now shows.
            holder.itemView.setOnClickListener(new ImageSelectClickListener(this, position));
        }
    }

    public static class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final FrameEditorActivity editor;
        public final List<Bitmap> overlays;

        public OverlayAdapter(FrameEditorActivity editor, List<Bitmap> overlays) {
            this.editor = editor;
            this.overlays = overlays;
        }

        @Override
        public int getItemCount() {
            return overlays.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return thumbnail(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(overlays.get(position));
            // Overlay taps go to FrameSelectClickListener, not ImageSelectClickListener. Here the
            // position is a direct index into overlays, because this list has no blank entry.
            holder.itemView.setOnClickListener(new FrameSelectClickListener(this, position));
        }
    }
}
