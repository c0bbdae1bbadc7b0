/*
 * Shows a vertical list of quotes read from the fourth folder that assets/quotes lists.
 * onCreateView attaches a QuoteAdapter to an empty quotes list and decodes every image in
 * assets/bgquotes into backgrounds. Each JSON entry then becomes a Quote with a randomly chosen
 * background. The list is shuffled and the adapter notified at the end. Backgrounds are loaded
 * before the JSON loop because the loop draws from them.
 */
package app.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldario.monsterjurassiceffect.R;

import app.gallery.QuoteAdapter;

import model.Quote;

import app.types.ItemTypeList;

import app.items.SpacerItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteFragment3 extends Fragment {
    public RecyclerView recyclerView;
    public QuoteAdapter adapter;
    /**
     * Decoded images from assets/bgquotes, in shuffled order, from which each quote picks a
     * background at random.
     */
    public List<Bitmap> backgrounds = new ArrayList<>();
    /**
     * Replaced in onCreateView before it is given to the adapter, and later holds the parsed Quote
     * objects.
     */
    public List<Object> quotes = new ArrayList<>();

    // Reads quote.json from the fourth folder under assets/quotes.
    public String loadQuotesJson() {

        String json = null;
        try {
            String files[] = getContext().getAssets().list("quotes");
            // files[3] needs at least four entries under assets/quotes, and the catch covers only
            // IOException.
            InputStream is = getContext().getAssets().open("quotes/" + files[3] + "/" + "quote.json");
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Null signals onCreateView that there are no quotes to list.
            return null;
        }
        return json;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_inside, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        ItemTypeList itemTypeList = new ItemTypeList(2);
        itemTypeList.items.add(new SpacerItem(10));

        itemTypeList.items.add(new Object() {
        });
        // A new list per view, so no quotes from an earlier view remain.
        quotes = new ArrayList<>();
        adapter = new QuoteAdapter(quotes, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The RecyclerView does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);



        try {
            String files[] = getContext().getAssets().list("bgquotes");
            for (int i = 0; i < files.length; i++) {
                InputStream is = getContext().getAssets().open("bgquotes/" + files[i]);
                // Each image is decoded whole into memory. An image that cannot be decoded adds
                // null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                backgrounds.add(bitmap);
            }
            Collections.shuffle(backgrounds);

        } catch (IOException e) {
            // Images decoded before the failing file are kept.
            e.printStackTrace();
        }

        try {
            String json = loadQuotesJson();
            // Null when quote.json could not be read: there are no quotes to list
            if (json == null) {
                return view;
            }
            // Expects a top-level array of objects, each with string keys quote and author.
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String text = object.getString("quote");
                Log.d("jatilog", "STRING QUOTE" + text);
                String author = object.getString("author");
                // backgrounds must not be empty. With 5 images, nextInt(5) picks 0 through 4.
                Bitmap bg = backgrounds.get(new Random().nextInt(backgrounds.size()));
                Quote quote = new Quote(text, author, bg);
                quotes.add(quote);
            }
            Collections.shuffle(quotes);
            // Quotes were added after setAdapter, so the adapter must be notified.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // Malformed JSON or a missing key stops parsing. Quotes already added stay, but the
            // shuffle and notify are skipped.
            e.printStackTrace();
        }

        return view;
    }
}
