// Stand-in for Facebook Audience Network's AdOptionsView (SDK not served here): an empty view in the ad-choices slot.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
