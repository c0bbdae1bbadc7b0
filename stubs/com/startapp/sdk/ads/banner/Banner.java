// Stand-in for the StartApp ad SDK, which no registry here serves: a banner view that stays empty.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
