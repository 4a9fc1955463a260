package fast.live.cricketscore;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;

/**
 * Base for screens with a banner. The subclass supplies the layout, and onCreate looks up the
 * banner container and placeholder.
 */
abstract class BaseAdActivity extends AppCompatActivity {

    FrameLayout bannerContainer;

    TextView placeholderView;

    private com.facebook.ads.AdView facebookAdView;
    // Load config that carries the Facebook banner listener
    private com.facebook.ads.AdView.AdViewLoadConfig facebookLoadConfig;
    private AdView bannerAdView;
    private AdView aofBannerAdView;
    public AppSettings adConfig;

    /**
     * Hides the placeholder and removes every child, last index first, so the banner added next is
     * the only child.
     */
    private void resetBannerContainer() {
        assert placeholderView != null;
        placeholderView.setVisibility(View.GONE);
        assert bannerContainer != null;

        if (bannerContainer.getChildCount() != 0) {
            for (int i = bannerContainer.getChildCount() - 1; i >= 0; i--) {
                bannerContainer.removeViewAt(i);
            }
        }
    }

    /**
     * Builds two AdMob banners and one Facebook banner. MainActivity.appConfig.ads.banner
     * decides which loads first and which fallbacks run on failure. Call this only after onCreate,
     * because it needs the views and adConfig set there. Without the config (not loaded yet) no
     * banner loads.
     */
    public void loadBannerAds() {
        if (MainActivity.appConfig == null) return;
        assert placeholderView != null;
        placeholderView.getLayoutParams().height = CricketUtils.getAdSize(this).getHeightInPixels(this);


        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.adMob_banner));
        bannerAdView.setAdSize(CricketUtils.getAdSize(this));
        bannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                DebugLog.log("BCase A : Failed " + i);
                // If the main AdMob banner fails, the first flag tries Facebook and the second
                // tries the AOF unit. Both can run, and whichever loads last replaces the other in
                // the container. Facebook is not tried again when it failed first, so the two
                // networks cannot keep retrying each other.
                if (MainActivity.appConfig.ads.banner.fallbackEnabled) {

                    if (MainActivity.appConfig.ads.banner.firstFallback && !MainActivity.appConfig.ads.banner.facebookFirst) {
                        facebookAdView.loadAd(facebookLoadConfig);
                    }
                    if (MainActivity.appConfig.ads.banner.secondFallback) {
                        aofBannerAdView.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    // With fallback off, a failure only hides the placeholder and clears the
                    // container.
                    resetBannerContainer();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.log("BCase A : Load");
                resetBannerContainer();
                assert bannerContainer != null;
                bannerContainer.addView(bannerAdView);
            }
        });

        aofBannerAdView = new AdView(this);
        aofBannerAdView.setAdUnitId(getString(R.string.adMob_aof_banner));
        aofBannerAdView.setAdSize(CricketUtils.getAdSize(this));
        aofBannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                DebugLog.log("BCase AOF : Failed " + i);
                // Nothing follows the AOF unit, so its failure clears the container, unless a
                // banner that another network loaded meanwhile has already replaced the
                // placeholder there.
                if (placeholderView.getParent() != null) resetBannerContainer();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.log("BCase AOF : Load");
                resetBannerContainer();
                assert bannerContainer != null;
                bannerContainer.addView(aofBannerAdView);
            }

        });

        //Facebook Banner Ads

        facebookAdView = new com.facebook.ads.AdView(this, adConfig.getFbBanner(), CricketUtils.getFbAdSize(this));


        // The listener is attached to the load config, so each loadAd call must pass
        // facebookLoadConfig to get these callbacks.
        facebookLoadConfig = facebookAdView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                DebugLog.log("BCase F : Failed " + adError.getErrorMessage());
                // Mirrors the AdMob case. The first flag tries the AOF unit, and the second tries
                // the main AdMob banner, unless that one failed first.
                if (MainActivity.appConfig.ads.banner.fallbackEnabled) {
                    if (MainActivity.appConfig.ads.banner.firstFallback) {
                        aofBannerAdView.loadAd(new AdRequest.Builder().build());
                    }
                    if (MainActivity.appConfig.ads.banner.secondFallback && MainActivity.appConfig.ads.banner.facebookFirst)
                        bannerAdView.loadAd(new AdRequest.Builder().build());

                } else {
                    resetBannerContainer();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DebugLog.log("BCase F : Load");
                resetBannerContainer();
                assert bannerContainer != null;
                bannerContainer.addView(facebookAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                DebugLog.log("BCase F : Click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DebugLog.log("BCase F : Impress");
            }
        }).build();


        // facebookFirst picks the starting network. The other banners load only through fallbacks.
        if (MainActivity.appConfig.ads.banner.facebookFirst) {
            facebookAdView.loadAd(facebookLoadConfig);
        } else {
            bannerAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the lookups, which return null for ids it lacks.
        setContentView(getLayoutResId());

        adConfig = AppSettings.getInstance();
        bannerContainer = findViewById(R.id.banner_container);
        placeholderView = findViewById(R.id.tv_placeholder);

        // Reserves the banner's height up front, so the layout does not shift when an ad arrives.
        if (placeholderView != null) {
            placeholderView.getLayoutParams().height = CricketUtils.getAdSize(this).getHeightInPixels(this);
        }

    }

    abstract int getLayoutResId();


    @Override
    protected void onPause() {
        // Null checks cover subclasses that never call loadBannerAds. The Facebook view is not
        // paused or resumed here.
        if (bannerAdView != null)
            bannerAdView.pause();

        if (aofBannerAdView != null)
            aofBannerAdView.pause();

        super.onPause();
    }
    @Override
    protected void onResume() {


        if (bannerAdView != null)
            bannerAdView.resume();

        if (aofBannerAdView != null)
            aofBannerAdView.resume();

        super.onResume();
    }
}
