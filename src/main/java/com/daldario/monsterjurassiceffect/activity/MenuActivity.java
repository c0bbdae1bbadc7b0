/*
 * Runs the start screen. On creation it starts the ad SDKs, sets the app's category to 1 and
 * decodes every image in the first asset category folder. It then picks one image at random and
 * shows a blurred copy as the background. The button handlers open a privacy-policy dialog with an
 * embedded web page, start MainActivity, or open the store listing after recording a rating flag
 * in preferences.
 */
package com.daldario.monsterjurassiceffect.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MenuActivity extends AppCompatActivity {
    /**
     * Set by dialogPrivacy and shown or hidden by PrivacyWebViewClient, so the dialog must be
     * built before a page loads.
     */
    public ProgressBar progressBar;
    public DaldarioApplication app;
    public ImageView frameView;
    public List<Object> bitmaps;

    /**
     * Copies through an int array into a new ARGB_8888 bitmap, whatever the source config. This
     * gives the blur input the same four-byte pixel layout as the output bitmap. A 1080×1920 image
     * needs an array of 2,073,600 ints, about 8 MB, besides the new bitmap.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap copiedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copiedBitmap.setPixels(pixels, 0, copiedBitmap.getWidth(), 0, 0, copiedBitmap.getWidth(), copiedBitmap.getHeight());

        return copiedBitmap;
    }

    public void dialogPrivacy(View view) {

        Rect displayRectangle = new Rect();
        Window window = MenuActivity.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder privacyPolicyDialog;
        privacyPolicyDialog = new AlertDialog.Builder(MenuActivity.this, R.style.CustomAlertDialog);

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_privacy, viewGroup, false);

        // The minimum size is the full visible window frame, because the factor is 1, so the
        // dialog fills the screen.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));

        privacyPolicyDialog.setView(dialogView);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        privacyPolicyDialog.setPositiveButton("CLOSE", listener);


        AlertDialog pp_dialog = privacyPolicyDialog.create();


        progressBar = dialogView.findViewById(R.id.progressBar);
        WebView wvPrivacy = dialogView.findViewById(R.id.wvPrivacy);
        wvPrivacy.setWebViewClient(new PrivacyWebViewClient());
        WebSettings webSettings = wvPrivacy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        wvPrivacy.loadUrl(getString(R.string.privacy_policy));

        pp_dialog.show();
    }

    public void goCLick(View view) {
        Intent mainIntent = new Intent(MenuActivity.this, MainActivity.class);
        startActivity(mainIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.startapp), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_menu);
        // The mediation provider is set on the SDK instance before initialization starts.
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }

        });


        app = ((DaldarioApplication) getApplication());
        app.selectedCategory = 1;

        bitmaps = new ArrayList<>();
        try {
            // Only the first name returned for the category folder is used. Its files are decoded
            // in the order the listing gives.
            String[] categories = getAssets().list("category");
            String[] backgrounds = getAssets().list("category/" + categories[0]);
            for (int i = 0; i < backgrounds.length; i++) {
                InputStream in = getAssets().open("category/" + categories[0] + "/" + backgrounds[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Each stream is closed before the next file opens. An IOException ends the loop
                // and keeps the bitmaps decoded so far.
                in.close();
                bitmaps.add(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        frameView = findViewById(R.id.ivBg);

        // The list must hold at least one bitmap, because nextInt throws IllegalArgumentException
        // when its bound is 0.
        Bitmap bitmap = (Bitmap) bitmaps.get(new Random().nextInt(bitmaps.size()));
        try {
            Bitmap bCopy = copyBitmap(bitmap);
            bitmap = bCopy;
        } catch (Exception e) {
            // If copying fails, the original decoded bitmap is blurred instead.
            e.printStackTrace();
        }
        Bitmap out = Bitmap.createBitmap(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, out);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is its strongest blur.
        theIntrinsic.setRadius(25);
        theIntrinsic.forEach(tmpOut);
        // The result is copied back into out before the RenderScript context is destroyed, so out
        // keeps the blurred pixels.
        tmpOut.copyTo(out);
        rs.destroy();
        frameView.setImageBitmap(out);
    }

    public void ratingClick(View view) {
        // The "showrating" key is stored as false in a preference file of the same name. commit
        // writes it synchronously before the store opens.
        SharedPreferences pref = app.getSharedPreferences("showrating", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();


        editor.putBoolean("showrating", false);
        editor.commit(); // commit changes
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
            intent.setPackage("com.android.vending");
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
            intent.setPackage("com.android.vending");
        }

        startActivity(intent);
    }

    /**
     * Loads every clicked link inside the same WebView and returns true, so pages never leave the
     * dialog. The dialog's progress bar is shown while a page loads and hidden when it finishes.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

}
