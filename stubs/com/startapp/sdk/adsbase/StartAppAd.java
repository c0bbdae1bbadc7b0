// Stand-in for the StartApp ad SDK, which no registry here serves: an interstitial that loads and
// shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    // No ad is ever shown
    public boolean showAd() {
        return false;
    }
}
