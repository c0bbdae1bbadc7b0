/*
 * Holds app-wide state that the activities read and write: cached items, a background bitmap, the
 * selected category, the selected text color (red at first) and a counter. At startup it sorts the
 * device by its per-app memory limit into two static flags.
 */
package com.daldario.monsterjurassiceffect;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

public class DaldarioApplication extends Application {
    public List<Object> cachedItems;
    public Bitmap background;
    public boolean ready = false;
    public Integer selectedCategory;
    public static boolean isLargeHeap;
    public static boolean isLowMemory;
    public int counter = 0;
    public int selectedColor = Color.RED;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        // Classify the device by its per-app memory limit (in MB)
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryClass();
        // The memory class is in MB: a limit of 32 or less marks the device low on memory, so 32
        // gives true and 48 gives false.
        isLowMemory = (am.getMemoryClass() <= 32);
        if (am.getMemoryClass() > 32) {
            am.getMemoryClass();
        }
        // The two flags can disagree: 48 MB sets neither, and 256 MB sets only this one.
        isLargeHeap = (am.getMemoryClass() >= 64);
    }
}
