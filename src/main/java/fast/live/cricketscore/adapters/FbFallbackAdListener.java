/*
 * Facebook native ad callback used after a Google feed ad fails. On load it replaces the row's
 * card with the Facebook card and fills it. It reaches the row holder, adapter and card views
 * through the GoogleFallbackAdListener passed in. An error empties the row.
 */
package fast.live.cricketscore.adapters;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

class FbFallbackAdListener implements NativeAdListener {
    final NativeAd nativeAd;
    final GoogleFallbackAdListener gfla;

    FbFallbackAdListener(GoogleFallbackAdListener googleFallbackAdListener, NativeAd nativeAd) {
        gfla=googleFallbackAdListener;
        this.nativeAd =nativeAd;
    }

    public void onAdLoaded(Ad ad) {
        // Removing the Google card first leaves the Facebook card as the only child; a non-empty
        // container is what stops onViewAttachedToWindow from requesting again.
        gfla.holder.clearAds();
        gfla.container.addView(gfla.cardView1);
        // Drops any earlier view registration, so the ad is bound only to this card's views by the
        // registration below.
        nativeAd.unregisterView();
        AdOptionsView adOptionsView = new AdOptionsView(gfla.adapter.activity, nativeAd, gfla.nativeAdLayout);
        gfla.choice.removeAllViews();
        gfla.choice.addView(adOptionsView, 0);
        gfla.title1.setText(nativeAd.getAdvertiserName());
        gfla.body1.setText(nativeAd.getAdBodyText());
        gfla.social.setText(nativeAd.getAdSocialContext());
        gfla.action1.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        gfla.action1.setText(nativeAd.getAdCallToAction());
        gfla.lable1.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(gfla.title1);
        clickableViews.add(gfla.action1);
        // Only the title and call-to-action are registered as clickable.
        nativeAd.registerViewForInteraction(gfla.nativeAdLayout, gfla.fbMediaView, gfla.fbIconView, clickableViews);
        gfla.nativeAdLayout.setVisibility(View.VISIBLE);
        gfla.placeholder1.setVisibility(View.GONE);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    /**
     * An emptied container lets the next attach of this row request a new ad.
     */
    public void onError(Ad ad, AdError error) {
        gfla.holder.clearAds();
    }
}
