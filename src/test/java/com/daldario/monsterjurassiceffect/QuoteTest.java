/*
 * Checks the quote screen: its five tabs take their titles from the folders under the quotes
 * assets, a tab lists the entries of its folder's quote.json, and each row's buttons copy the
 * quote text or share an image. Two tests show single fragments on a screen whose assets have test
 * files laid over the app's own, to see how a list ends at an entry with no author and how a
 * folder with no quote file gives an empty list.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.PagerAdapter;

import app.fragments.QuoteFragment;
import app.fragments.QuoteFragment0;
import app.fragments.QuoteFragment3;
import app.gallery.QuoteAdapter;

import com.daldario.monsterjurassiceffect.activity.MainActivity;
import com.daldario.monsterjurassiceffect.fragment.Quote;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    @Test
    public void tabsListTheirQuotesWhichCopyAndShare() throws Exception {
        MainActivity main = Screens.main();
        Quote screen = (Quote) Screens.tab(main, R.id.quote);
        String[] folders = main.getAssets().list("quotes");
        PagerAdapter tabs = screen.pager.getAdapter();
        Screens.assertFiveTabsNamed(folders, tabs);

        QuoteFragment0 first = (QuoteFragment0) ((Quote.QuotePagerAdapter) tabs).getItem(0);
        InputStream in = main.getAssets().open("quotes/" + folders[0] + "/quote.json");
        // The expected quotes are read straight from the asset and keyed as text, dash, author,
        // the same key the listed quotes get below.
        JSONArray json = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        Set<String> expected = new HashSet<>();
        for (int i = 0; i < json.length(); i++) {
            expected.add(json.getJSONObject(i).getString("quote") + " - " + json.getJSONObject(i).getString("author"));
        }
        Set<String> listed = new HashSet<>();
        for (Object quote : first.quotes) {
            listed.add(((model.Quote) quote).text + " - " + ((model.Quote) quote).author);
        }
        // Compared as sets, so order is ignored and a repeated quote counts once.
        assertEquals(expected, listed);

        // Row 0 must already exist; the idle inside the screen helpers runs the layout that
        // creates it.
        QuoteAdapter.QuoteViewHolder holder = (QuoteAdapter.QuoteViewHolder) first.recyclerView.findViewHolderForAdapterPosition(0);
        holder.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((model.Quote) first.quotes.get(0)).text, clipboard.getPrimaryClip().getItemAt(0).getText());

        holder.shareButton.performClick();
        // The share button starts a chooser whose wrapped intent carries a JPEG type and a stream
        // URI.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEntryWithoutAnAuthorEndsTheList() throws Exception {
        String[] folders = RuntimeEnvironment.getApplication().getAssets().list("quotes");
        Map<String, byte[]> files = new TreeMap<>();
        // The fifth folder's quote.json is replaced with three entries, the second one lacking an
        // author.
        files.put("quotes/" + folders[4] + "/quote.json", ("[{\"quote\": \"one\", \"author\": \"A\"},"
                + " {\"quote\": \"two\"}, {\"quote\": \"three\", \"author\": \"C\"}]").getBytes(StandardCharsets.UTF_8));
        QuoteFragment fragment = new QuoteFragment();
        Screens.showWithAssets(files, fragment);
        // Only "one" is kept: reading stops at the author-less entry, so "three" after it is
        // dropped as well.
        assertEquals(1, fragment.quotes.size());
        assertEquals("one", ((model.Quote) fragment.quotes.get(0)).text);
    }

    @Test
    public void anUnreadableQuoteFileListsNoQuotes() throws Exception {
        // A folder without quote.json, listed fourth: the one that QuoteFragment3 reads
        String[] folders = RuntimeEnvironment.getApplication().getAssets().list("quotes");
        // Appending a letter gives a name that sorts after the third folder; the assert below
        // checks it lands fourth.
        String between = folders[2] + "z";
        Map<String, byte[]> files = new TreeMap<>();
        files.put("quotes/" + between + "/readme.txt", new byte[]{'x'});
        QuoteFragment3 fragment = new QuoteFragment3();
        Screens.showWithAssets(files, fragment);
        assertEquals(between, fragment.getContext().getAssets().list("quotes")[3]);
        // With no quote.json to read, the fragment still shows, with an empty list and an adapter
        // of zero rows.
        assertEquals(0, fragment.quotes.size());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
    }
}
