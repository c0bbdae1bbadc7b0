package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.daldario.monsterjurassiceffect.activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helpers: the app's screens reached as a user reaches them, and assets that a test makes.
 */
public final class Screens {

    // Runs what the main thread has queued, layout passes included.
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    // Taps the bottom bar's item and gives the screen it shows.
    public static Fragment tab(MainActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
        return current(activity);
    }

    public static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void assertFiveTabsNamed(String[] folders, PagerAdapter tabs) {
        assertEquals(5, tabs.getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(folders[i], tabs.getPageTitle(i));
        }
    }

    public static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    // An asset set of the app's own assets with the given files laid over them (path -> bytes).
    public static AssetManager assetsWith(Map<String, byte[]> files) throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry("assets/" + file.getKey()));
                out.write(file.getValue());
                out.closeEntry();
            }
        }
        // The app's resource package, where the build told Robolectric it is
        Properties config = new Properties();
        config.load(Screens.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        AssetManager assets = new AssetManager();
        assets.addAssetPath(config.getProperty("android_resource_apk"));
        assets.addAssetPath(zip.getPath());
        return assets;
    }

    /** A screen whose assets are the app's with a test's files laid over them. */
    public static class OverlaidAssetsActivity extends FragmentActivity {
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    // Shows the fragment on a screen whose assets have the given files laid over them
    public static void showWithAssets(Map<String, byte[]> files, Fragment fragment) throws Exception {
        OverlaidAssetsActivity.assets = assetsWith(files);
        FragmentActivity activity = Robolectric.buildActivity(OverlaidAssetsActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
