package fast.live.cricketscore.utilities;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import fast.live.cricketscore.R;
import fast.live.cricketscore.listeners.DismissListener;
import fast.live.cricketscore.model.items.AdItem;

/**
 * The app-wide interstitial and native feed ads, loaded from AdMob and Facebook alike. The
 * callback of showInterstitial runs when the shown ad is closed, or at once when none is shown.
 */
public class AdsManager {
    /**
     * Set when MainActivity starts: the next interstitial chance, other than the exit, passes
     * without an ad.
     */
    public static boolean skipNextInterstitial;
    private static AdsManager instance;
    private final Context context;
    private InterstitialAd googleInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private final List<AdItem> nativeAds = new ArrayList<>();
    private DismissListener onClosed;
    // Counted calls since the last shown ad.
    private int tapCount;

    private AdsManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
    }

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * Loads one interstitial from each network; each one closed loads the next.
     */
    public void loadInterstitial() {
        googleInterstitial = new InterstitialAd(context);
        googleInterstitial.setAdUnitId(context.getString(R.string.adMob_interstitial));
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialClosed();
            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());

        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, AppSettings.getInstance().getFbInterstitial());
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                DebugLog.log("Interstitial F : Failed " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Drops the loaded native ads and loads one from each network; each arrives as an AdItem.
     */
    public void refreshNativeAds() {
        nativeAds.clear();
        new AdLoader.Builder(context, context.getString(R.string.adMob_native_feed))
                .forUnifiedNativeAd(ad -> nativeAds.add(new AdItem(17, ad)))
                .build()
                .loadAd(new AdRequest.Builder().build());

        NativeAd facebookAd = new NativeAd(context, AppSettings.getInstance().getFbNative());
        facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                DebugLog.log("Native F : Failed " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAds.add(new AdItem(18, facebookAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * With native ads on (isLoaded), posts the loaded ones, possibly none, as a List<AdItem> on
     * EventBus; with freshAds 1 the next post gets newly loaded ones.
     */
    public void postNativeAdsIfEnabled() {
        if (AppSettings.getInstance().isLoaded()) {
            EventBus.getDefault().post(new ArrayList<>(nativeAds));
            if (AppSettings.getInstance().getFreshAds() == 1) {
                refreshNativeAds();
            }
        }
    }

    /**
     * A counted call shows an ad only on every interstitialCounter-th counted call. The callback
     * runs once the ad is closed, or at once when no ad is shown.
     */
    public void showInterstitial(boolean counted, boolean exit, DismissListener callback) {
        if (skipNextInterstitial && !exit) {
            skipNextInterstitial = false;
            callback.onDismiss();
            return;
        }
        if (counted && ++tapCount < AppSettings.getInstance().getInterstitialCounter()) {
            callback.onDismiss();
            return;
        }
        tapCount = 0;
        onClosed = callback;
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            callback.onDismiss();
        }
    }

    private void interstitialClosed() {
        onClosed.onDismiss();
        loadInterstitial();
    }
}
