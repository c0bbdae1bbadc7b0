package ads;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Loads an interstitial ad and shows it when asked.
 */
public class AdBannerHelper {
    public final StartAppAd ad;

    public AdBannerHelper(Context context) {
        ad = new StartAppAd(context);
    }

    public void load() {
        ad.loadAd();
    }

    public void show() {
        ad.showAd();
    }
}
