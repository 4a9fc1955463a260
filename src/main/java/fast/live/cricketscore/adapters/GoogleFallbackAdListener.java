/*
 * Google native ad listener for one feed ad row. Its fields hold the row holder, the adapter and
 * every view of the Facebook card inflated beside the Google one. When the Google request fails
 * and native ads are enabled, it either starts a Facebook load whose FbFallbackAdListener reads
 * these fields to fill and show that card, or empties the row.
 */
package fast.live.cricketscore.adapters;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;

import fast.live.cricketscore.MainActivity;

class GoogleFallbackAdListener extends AdListener {
    /**
     * Package-visible so FbFallbackAdListener can read them; all are passed in by
     * onViewAttachedToWindow and fixed for this listener's life.
     */
    final HomeFeedAdapter.NativeAdHolder holder;
    final HomeFeedAdapter adapter;
    final LinearLayout container;
    final CardView cardView1;
    final NativeAdLayout nativeAdLayout;
    final LinearLayout choice;
    final TextView title1;
    final TextView body1;
    final TextView social;
    final TextView lable1;
    final TextView placeholder1;
    final Button action1;
    final MediaView fbMediaView;
    final MediaView fbIconView;

    GoogleFallbackAdListener(HomeFeedAdapter homeFeedAdapter, HomeFeedAdapter.NativeAdHolder nativeAdHolder, LinearLayout container, CardView cardView1, NativeAdLayout nativeAdLayout, LinearLayout choice, TextView title1, TextView body1, TextView social, Button action1, TextView lable1, MediaView fbMediaView, MediaView fbIconView, TextView placeholder1) {
        this.adapter= homeFeedAdapter;
        holder = nativeAdHolder;
        this.container = container;
        this.cardView1 = cardView1;
        this.nativeAdLayout = nativeAdLayout;
        this.choice = choice;
        this.title1 = title1;
        this.body1 = body1;
        this.social = social;
        this.action1 = action1;
        this.lable1 = lable1;
        this.fbMediaView = fbMediaView;
        this.fbIconView = fbIconView;
        this.placeholder1 = placeholder1;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // With native ads disabled nothing happens here, so the Google card and its placeholder
        // stay in the container.
        if(MainActivity.appConfig.ads.nativeSettings.enabled){
            if(MainActivity.appConfig.ads.nativeSettings.facebookFallback){
                // The ad unit id comes from AppSettings; the listener is attached through the load
                // config before loadAd is called.
                NativeAd nativeAd = new NativeAd(adapter.activity, adapter.prefs.getFbNative());
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new FbFallbackAdListener(this, nativeAd))
                        .build();
                nativeAd.loadAd();

            }else holder.clearAds();
        }
    }
}
