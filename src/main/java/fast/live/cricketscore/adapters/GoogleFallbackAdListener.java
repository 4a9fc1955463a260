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

/**
 * Failure handler for the AdMob-first path. It holds the Facebook card's views so a Facebook ad
 * can replace the AdMob card.
 */
class GoogleFallbackAdListener extends AdListener {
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
    final MediaView thumb;
    final MediaView mediaViewFb;

    GoogleFallbackAdListener(HomeFeedAdapter homeFeedAdapter, HomeFeedAdapter.NativeAdHolder nativeAdHolder, LinearLayout linearLayout, CardView cardView12, NativeAdLayout nativeAdLayout1, LinearLayout linearLayout1, TextView textView, TextView textView1, TextView textView2, Button button, TextView textView3, MediaView mediaView, MediaView mediaView12, TextView textView4) {
        this.adapter= homeFeedAdapter;
        holder = nativeAdHolder;
        container = linearLayout;
        cardView1 = cardView12;
        nativeAdLayout = nativeAdLayout1;
        choice = linearLayout1;
        title1 = textView;
        body1 = textView1;
        social = textView2;
        action1 = button;
        lable1 = textView3;
        thumb = mediaView;
        mediaViewFb = mediaView12;
        placeholder1 = textView4;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Tries Facebook only when native ads are enabled and Facebook fallback is allowed. With
        // fallback off, the container is emptied so the next call retries.
        if(MainActivity.appConfig.ads.nativeSettings.enabled){
            if(MainActivity.appConfig.ads.nativeSettings.facebookFallback){
                // The Facebook card is attached only if FbFallbackAdListener reports success.
                NativeAd nativeAd = new NativeAd(adapter.activity, adapter.prefs.getFbNative());
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new FbFallbackAdListener(this, nativeAd))
                        .build();
                nativeAd.loadAd();

            }else holder.clearAds();
        }
    }
}
