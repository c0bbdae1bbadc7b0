/*
 * Checks MenuActivity's four behaviours. The background comes from the first of its nine bitmaps,
 * and the start button opens MainActivity. The rating button clears the showrating flag and opens
 * the app's store page. The privacy button opens a dialog whose WebView loads the policy, shows a
 * progress bar while a page loads, and opens in-page links in that same WebView.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.daldario.monsterjurassiceffect.activity.MainActivity;
import com.daldario.monsterjurassiceffect.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private MenuActivity activity;

    @Before
    public void start() {
        // Each test gets a new activity, created, started and resumed by setup.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    // The menu's buttons, in the order the layout has them: start, privacy, rating
    private View button(int index) {
        // Buttons are found by their position under the background's parent, not by id.
        return Screens.child((View) activity.findViewById(R.id.ivBg).getParent(), 1, index);
    }

    @Test
    public void startsWithABackgroundOfTheFirstCategory() {
        // Only the width and height are compared with the first bitmap, not the pixels or the
        // object itself.
        Bitmap background = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivBg)).getDrawable()).getBitmap();
        Bitmap first = (Bitmap) activity.bitmaps.get(0);
        assertEquals(first.getWidth(), background.getWidth());
        assertEquals(first.getHeight(), background.getHeight());
        assertEquals(9, activity.bitmaps.size());
    }

    @Test
    public void startOpensTheMainScreen() {
        button(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingStoresTheFlagAndOpensTheStorePage() {
        button(2).performClick();
        // The preferences file and the key are both named "showrating"; the default true means
        // only a stored false can pass this check.
        assertFalse(activity.getSharedPreferences("showrating", 0).getBoolean("showrating", true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        // The intent is pinned to one package, the store app, rather than left to any handler of
        // the market link.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void privacyDialogLoadsThePolicyAndKeepsLinks() {
        button(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.wvPrivacy);
        // The URL is expected to come from the privacy_policy string resource.
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(web).getLastLoadedUrl());

        // The client's callbacks are called by hand, because Robolectric's WebView does not load
        // pages or fire them itself.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "file:///android_asset/privacy_policy.html", null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
        client.onPageFinished(web, "file:///android_asset/privacy_policy.html");
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());

        String link = "file:///android_asset/privacy_policy.html#contact";
        // true means the client handled the link itself; the last loaded URL equal to the link
        // shows it was loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
