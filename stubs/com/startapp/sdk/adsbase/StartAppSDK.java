// Stand-in for the StartApp ad SDK, which no registry here serves: it only lets the app's code
// run, and starts no ad service.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
