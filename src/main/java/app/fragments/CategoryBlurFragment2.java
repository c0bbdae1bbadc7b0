/*
 * Lists the images of the third subfolder of the category assets in a two-column staggered grid
 * and puts a blurred copy of one of them behind it. Decoded bitmaps are appended to the list the
 * WallpaperAdapter shares, each followed by notifyDataSetChanged. The chosen image is turned into
 * an ARGB_8888 copy by copyBitmap and blurred with RenderScript's intrinsic blur into a new bitmap
 * for the background ImageView.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.decoration.SpacingDecoration;
import app.gallery.WallpaperAdapter;

import com.daldario.monsterjurassiceffect.R;

import app.types.ItemTypeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CategoryBlurFragment2 extends Fragment {

    public RecyclerView recyclerView;
    public ImageView imageView;
    /**
     * Same list object as the adapter's, so appends reach the grid; entries are Bitmaps, or null
     * when a file could not be decoded.
     */
    public List<Object> bitmaps;
    public WallpaperAdapter adapter;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so it has to
     * stay.
     */
    public CategoryBlurFragment2(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cat, container, false);

        recyclerView = v.findViewById(R.id.rvFeature);
        imageView = v.findViewById(R.id.ivBg);
        ItemTypeList item = new ItemTypeList(2);
        item.items.add(new app.items.SpacerItem(10));
        item.items.add(new Object(){});

        bitmaps = new ArrayList<>();
        adapter = new WallpaperAdapter(getContext(), bitmaps);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(20));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        try {
            String[] folder = getContext().getAssets().list("category");
            // Index 2 selects the third entry listed under category; with fewer entries an
            // ArrayIndexOutOfBoundsException is thrown, which the IOException handler does not
            // catch.
            String[] imgFolder = getContext().getAssets().list("category/"+folder[2]+"");
            // Each file in the subfolder is decoded in listing order; an IOException on any open
            // ends the loop and keeps earlier images.
            for (int i = 0; i < imgFolder.length; i++) {
                InputStream ims = getContext().getAssets().open("category/"+folder[2]+"/"+imgFolder[i] );
                Bitmap img = BitmapFactory.decodeStream(ims);
                ims.close();
                bitmaps.add(img);
                adapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Context context = getContext();
        // The ninth image is blurred, or the last one when fewer loaded; with none there is no
        // background. A null from decodeStream makes getWidth below throw.
        if (bitmaps.isEmpty()) {
            return v;
        }
        // For 20 images min(8, 19) picks index 8; for 4 images min(8, 3) picks index 3, the last.
        Bitmap blurredBitmap = (Bitmap) bitmaps.get(Math.min(8, bitmaps.size() - 1));

        try {
            // The blur works on four 8-bit channels (U8_4), so an ARGB_8888 copy is blurred; if
            // copyBitmap throws, the decoded original is used.
            blurredBitmap = copyBitmap(blurredBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap workingBitmap = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);


        // Allocations wrap the copy as input and workingBitmap as output; copyTo moves the result
        // back before destroy releases rs, which owns both allocations.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap);
        Allocation output = Allocation.createFromBitmap(rs, workingBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(25); // radius must be 0 < r <= 25
        script.forEach(output);
        output.copyTo(workingBitmap);
        rs.destroy();

        imageView.setImageBitmap(workingBitmap);

        return v;
    }

    /**
     * Returns a same-size ARGB_8888 bitmap holding every pixel of source, which is only read. A
     * 64x32 source fills 2048 ints, row by row with stride equal to its width.
     */
    public static Bitmap copyBitmap(Bitmap source)throws Exception{
        int w = source.getWidth();
        int h = source.getHeight();

        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, source.getWidth(), 0,0, source.getWidth(), source.getHeight()); //get pixels

        Bitmap destination = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        destination.setPixels(pixels,0,destination.getWidth(),0,0,destination.getWidth(), destination.getHeight());
        return destination;
    }
}
