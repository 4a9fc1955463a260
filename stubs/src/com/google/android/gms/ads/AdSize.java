// Stand-in for Google Mobile Ads' AdSize (SDK not served here): an anchored adaptive banner size computed from the display metrics.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * Keeps the 320x50 banner's aspect for the given width in dp, between 50 dp and the lesser of
     * 90 dp and 15% of the display's height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxHeight = Math.max(50, Math.min(90, (int) (metrics.heightPixels / metrics.density * 0.15f)));
        return new AdSize(Math.max(50, Math.min(maxHeight, Math.round(width * 50 / 320f))));
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
