/*
 * Builds a vertical list of quotes, each paired with a randomly chosen background image.
 * onCreateView first decodes every file under bgquotes into bitmaps and shuffles them, then parses
 * the string from loadQuotes as a JSON array whose objects give the quote and author of each
 * Quote. The quotes go into the list the QuoteAdapter shares, are shuffled, and one
 * notifyDataSetChanged refreshes the list. The images must load before the quotes because each
 * Quote draws its image from bitmaps.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.QuoteAdapter;
import model.Quote;

import com.daldario.monsterjurassiceffect.R;

import app.types.ItemTypeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * onCreateView replaces this with a new list before building the adapter, so the adapter and
     * the field share the list made there.
     */
    public List<Object> quotes = new ArrayList<>();
    public QuoteAdapter adapter;
    /**
     * Holds the decoded backgrounds for the fragment's lifetime; onCreateView appends to it
     * without clearing it first.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public QuoteFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quote_inside, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        ItemTypeList item = new ItemTypeList(2);
        item.items.add(new app.items.SpacerItem(10));
        item.items.add(new Object(){});

        quotes = new ArrayList<>();
        adapter = new QuoteAdapter(quotes, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        try {
            // Every entry listed under bgquotes is opened as an image file; an IOException ends
            // loading and skips the shuffle.
            String[] folder = getContext().getAssets().list("bgquotes");
            for (int i = 0; i < folder.length; i++) {
                InputStream ims = getContext().getAssets().open("bgquotes/"+folder[i] );
                Bitmap img = BitmapFactory.decodeStream(ims);
                ims.close();
                bitmaps.add(img);
            }
            Collections.shuffle(bitmaps);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String json = loadQuotes();
            // Null when quote.json could not be read: there are no quotes to list
            if (json == null) {
                return v;
            }
            JSONArray jArray = new JSONArray(json);
            // Each object needs string keys quote and author; a missing key throws JSONException,
            // which ends the loop and skips the shuffle and notify, leaving quotes already added.
            for (int i = 0; i < jArray.length(); i++){
                JSONObject jObj = jArray.getJSONObject(i);

                String quote = jObj.getString("quote");
                Log.d("jatilog", "STRING QUOTE" + quote);
                String author = jObj.getString("author");

                Random random = new Random();
                // Needs at least one image: nextInt(0) throws IllegalArgumentException. With three
                // images the index is 0, 1 or 2, and several quotes can share one Bitmap.
                int randomNum = random.nextInt(bitmaps.size());
                Bitmap btm = bitmaps.get(randomNum);

                Quote quotenya = new Quote(quote, author, btm);

                quotes.add(quotenya);
            }
            // Shuffling before the single notifyDataSetChanged means the adapter sees the final
            // order at once.
            Collections.shuffle(quotes);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Returns the whole quote.json file as a UTF-8 string, or null when listing or reading fails.
     */
    public String loadQuotes(){
        String json = null;

        try {
            String[] folder = getContext().getAssets().list("quotes");
            // Index 4 takes the fifth entry listed under quotes.
            InputStream is = getContext().getAssets().open("quotes/"+folder[4]+"/quote.json");
            // The buffer is sized from available() and filled by one read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json =  new String(buffer, "UTF-8");
        }
        catch (IOException ex){
            ex.printStackTrace();
            return null;
        }

        return json;
    }
}
