// Stand-in for Facebook Audience Network's NativeAdListener (SDK not served here): AdListener plus the media callback.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
