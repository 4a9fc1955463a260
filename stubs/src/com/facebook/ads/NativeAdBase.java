// Stand-in for Facebook Audience Network's NativeAdBase (SDK not served here): every load reports no fill, so it never holds ad assets.
package com.facebook.ads;

import android.content.Context;

/**
 * Ignores the context and placement id, unlike the SDK; each asset getter returns null and
 * hasCallToAction false, whereas the SDK returns the loaded ad's assets.
 */
public abstract class NativeAdBase implements Ad {
    // The listener last given to buildLoadAdConfig().withAdListener(); loadAd() reports to it.
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd() {
        AdError.reportNoFill(this, listener);
    }

    public void loadAd(NativeLoadAdConfig config) {
        AdError.reportNoFill(this, config.listener);
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public class NativeAdLoadConfigBuilder {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
