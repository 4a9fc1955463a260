/*
 * Shows one native ad slot in a feed, filled by Facebook Audience Network or by one of two AdMob
 * native units, with the others as fallbacks chosen by the remote native ad settings in
 * MainActivity.appConfig. onViewCreated builds one loader per network and inflates one Facebook
 * card and one Google card sized from the fragment arguments. loadAds then starts the network
 * picked by facebookFirst. Each card joins adContainer when its request is made and shows a
 * placeholder until its populate step swaps in the ad view. On failure each path clears the
 * container and, per flag, starts other networks, so both cards can end up shown together; the two
 * Google loaders share one googleCard and its child views.
 */
package fast.live.cricketscore.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;
import fast.live.cricketscore.model.ads.AdSlotSettings;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAdFragment extends Fragment {

    /**
     * Singleton settings; only getFbNative() is read from it, to create the Facebook NativeAd.
     */
    AppSettings adConfig;
    private Context context;
    private LinearLayout adContainer;
    /**
     * Slot height from the "SIZE" argument, 110 by default; it sets the placeholder height and
     * decides whether media views show.
     */
    private int adSize;

    private CardView googleCard;
    private UnifiedNativeAdView googleAdView;
    private FrameLayout googleBorder;
    private MediaView googleMediaView;
    private ImageView googleAdLogo;
    private TextView googleHeadline;
    private TextView googleBody;
    private Button googleCallToAction;
    private TextView googlePlaceholder;
    private CardView fbCard;
    private NativeAdLayout fbAdLayout;
    private FrameLayout fbBorder;
    private com.facebook.ads.MediaView fbMediaView;
    private com.facebook.ads.MediaView fbAdIcon;
    private TextView fbTitle;
    private TextView fbLabel;
    private LinearLayout fbAdChoices;
    private TextView fbSocialContext;
    private TextView fbBody;
    private Button fbCallToAction;
    private TextView fbPlaceholder;
    /**
     * Created once per view and reloaded with the same fbLoadConfig each time showFbAd runs.
     */
    private NativeAd fbNativeAd;

    private NativeAdBase.NativeLoadAdConfig fbLoadConfig;

    private FacebookAdListener fbAdListener;
    private AdMobAdLoader adMobLoader;
    private AofAdLoader aofLoader;

    /**
     * Keys read later are "SIZE", "GOOGLE_NATIVE_ADS" and "FB_NATIVE_ADS" (the last two are layout
     * resource ids); the bundle must be non-null, since onViewCreated and inflateAdViews call
     * getArguments() without a check.
     */
    public static NativeFeedAdFragment newInstance(Bundle arguments) {
        NativeFeedAdFragment fragment = new NativeFeedAdFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.row_native_ads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Order matters: the loaders, the Facebook ad and its config must exist, and the cards
        // must be inflated, before loadAds, because showFbAd and getLoader add cards and start
        // requests straight away.
        context = getActivity();
        adSize = getArguments().getInt("SIZE", 110);
        adConfig = AppSettings.getInstance();
        adContainer = view.findViewById(R.id.native_container);
        // Two AdMob unit ids from string resources, one per loader; both loaders fill the same
        // googleCard.
        adMobLoader = new AdMobAdLoader(context, context.getString(R.string.adMob_native_feed));
        aofLoader = new AofAdLoader(context, context.getString(R.string.adMob_aof_native_feed));
        fbNativeAd = new NativeAd(context, adConfig.getFbNative());
        fbAdListener = new FacebookAdListener();
        // The listener goes in through the load config, which is built once and reused by each
        // later loadAd call.
        fbLoadConfig = fbNativeAd.buildLoadAdConfig().withAdListener(fbAdListener).build();

        inflateAdViews();
        loadAds();
    }

    private void inflateAdViews() {
        LayoutInflater inflater = LayoutInflater.from(context);

        // adContainer is passed only for layout params; the card is not attached here but joins
        // the container when its network is requested.
        googleCard = (CardView) inflater.inflate(getArguments().getInt("GOOGLE_NATIVE_ADS", R.layout.native_feed_ads), adContainer, false);
        googleBorder = (FrameLayout) googleCard.findViewById(R.id.google_border);
        googleAdView = (UnifiedNativeAdView) googleCard.findViewById(R.id.unifiedNativeAdView);
        googleMediaView = (MediaView) googleCard.findViewById(R.id.google_mediaView);
        googleAdLogo = (ImageView) googleCard.findViewById(R.id.google_adLogo);
        googleHeadline = (TextView) googleCard.findViewById(R.id.google_adHeadline);
        googleBody = (TextView) googleCard.findViewById(R.id.google_adBody);
        googleCallToAction = (Button) googleCard.findViewById(R.id.google_adAction);
        googlePlaceholder = (TextView) googleCard.findViewById(R.id.google_placeholder);

        fbCard = (CardView) inflater.inflate(getArguments().getInt("FB_NATIVE_ADS", R.layout.fb_native_feed_ads), adContainer, false);
        fbBorder = fbCard.findViewById(R.id.fb_border);
        fbAdLayout = fbCard.findViewById(R.id.nativeAdLayout);
        fbAdIcon = fbCard.findViewById(R.id.fb_adIcon);
        fbTitle = fbCard.findViewById(R.id.fb_adsTitle);
        fbLabel = fbCard.findViewById(R.id.fb_adsLable);
        fbAdChoices = fbCard.findViewById(R.id.fb_adsChoices);
        fbMediaView = fbCard.findViewById(R.id.fb_mediaView);
        fbSocialContext = fbCard.findViewById(R.id.fb_adsSocial);
        fbBody = fbCard.findViewById(R.id.fb_adsBody);
        fbCallToAction = fbCard.findViewById(R.id.fb_adsAction);
        fbPlaceholder = fbCard.findViewById(R.id.fb_placement);

        // Without remote config, no background color, border or padding is set here;
        // Color.parseColor throws on a color string it cannot parse.
        if (MainActivity.appConfig != null) {
            googleAdView.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultColor()));
            fbAdLayout.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultAdsColor()));
            if (MainActivity.appConfig.isBorder()) {
                googleBorder.setBackgroundResource(R.drawable.assert_boarder);
                fbBorder.setBackgroundResource(R.drawable.assert_boarder);
                // Compat padding applies only above 250 and only when borders are on; an adSize of
                // 300 gets it, 250 does not.
                if (adSize > 250) {
                    googleCard.setUseCompatPadding(true);
                    fbCard.setUseCompatPadding(true);
                }
                // Same inset on all four sides of both borders so the border drawable shows around
                // the content.
                int padding = CricketUtils.dpToPixels(2.0F, getActivity());
                googleBorder.setPadding(padding, padding, padding, padding);
                fbBorder.setPadding(padding, padding, padding, padding);
            }
        }
        // With the default 110, both media views are hidden; at 250 or more they show, so small
        // slots carry text and icon only.
        if (adSize < 250) {
            googleMediaView.setVisibility(View.GONE);
            fbMediaView.setVisibility(View.GONE);
        } else {
            googleMediaView.setVisibility(View.VISIBLE);
            fbMediaView.setVisibility(View.VISIBLE);
        }

        // Placeholders take adSize, through CricketUtils.dpToPixels, as their height, so the slot
        // keeps its height before any ad arrives.
        googlePlaceholder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CricketUtils.dpToPixels(adSize, context)));
        fbPlaceholder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CricketUtils.dpToPixels(adSize, context)));
        // Start state for both cards; each populate step later shows its ad view and hides its own
        // placeholder.
        googlePlaceholder.setVisibility(View.VISIBLE);
        fbPlaceholder.setVisibility(View.VISIBLE);
        googleAdView.setVisibility(View.GONE);
        fbAdLayout.setVisibility(View.GONE);
    }

    // Starts with Facebook or AdMob, depending on the remote ad settings; without them (no config
    // loaded yet) no ad is requested.
    private void loadAds() {

        clearContainer();
        // The container is cleared first, so with no config the slot stays empty.
        if (MainActivity.appConfig == null) return;
        if (MainActivity.appConfig.ads.nativeAds.facebookFirst) {
            fbAdListener.showFbAd();
        } else {
            adMobLoader.getLoader().loadAd(new AdRequest.Builder().build());
        }
    }

    private void clearContainer() {

        if (adContainer.getChildCount() != 0) {
            // Removes from the last index down so lower indices stay valid while the count
            // shrinks.
            for (int i = adContainer.getChildCount() - 1; i >= 0; i--) {
                adContainer.removeViewAt(i);
            }
        }
    }

    /**
     * Receives callbacks for fbNativeAd and also starts Facebook loads, which lets the AdMob
     * failure path fall back to Facebook.
     */
    private class FacebookAdListener implements NativeAdListener {

        public void showFbAd() {

            // addView needs fbCard to have no parent; both callers clear the container before this
            // runs.
            adContainer.addView(fbCard);
            fbNativeAd.loadAd(fbLoadConfig);
        }

        @Override
        public void onAdLoaded(Ad ad) {

            DebugLog.log("NCaseF F : Load");

            // Drops views registered by an earlier load before the new ad is bound to them again.
            fbNativeAd.unregisterView();
            AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, fbAdLayout);
            // Cleared first so a reload leaves one AdOptionsView, not one per load.
            fbAdChoices.removeAllViews();
            fbAdChoices.addView(adOptionsView, 0);
            fbTitle.setText(fbNativeAd.getAdvertiserName());
            fbBody.setText(fbNativeAd.getAdBodyText());
            fbSocialContext.setText(fbNativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the card does not shift when
            // an ad has no call to action.
            fbCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            fbCallToAction.setText(fbNativeAd.getAdCallToAction());
            fbLabel.setText(fbNativeAd.getSponsoredTranslation());

            // Only the title and the button take clicks; the media view and icon are passed as
            // separate arguments.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(fbTitle);
            clickableViews.add(fbCallToAction);
            fbNativeAd.registerViewForInteraction(fbAdLayout, fbMediaView, fbAdIcon, clickableViews);
            fbAdLayout.setVisibility(View.VISIBLE);
            fbPlaceholder.setVisibility(View.GONE);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            DebugLog.log("NCaseF F : Impress");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            DebugLog.log("NCaseF F : Failed " + adError.getErrorMessage());

            // Removes fbCard and anything else in the slot before the fallbacks re-add googleCard.
            clearContainer();
            // appConfig was non-null when loadAds ran; this path reads it without a check.
            AdSlotSettings nativeAdSettings = MainActivity.appConfig.ads.nativeAds;

            // After a Facebook failure, the first fallback is the AOF unit and the second is the
            // regular AdMob unit, unless that one failed first. Each is gated by its own flag.
            if (nativeAdSettings.fallbackEnabled) {
                // With fallbackEnabled, firstFallback, secondFallback and facebookFirst all true,
                // a Facebook failure adds googleCard through the AOF loader, then the AdMob loader
                // finds it already parented, skips the add, and both units load into that one
                // card.
                if (nativeAdSettings.firstFallback) {
                    aofLoader.getLoader().loadAd(new AdRequest.Builder().build());
                }
                if (nativeAdSettings.secondFallback && nativeAdSettings.facebookFirst) {
                    adMobLoader.getLoader().loadAd(new AdRequest.Builder().build());
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            DebugLog.log("NCaseF F : Click");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            DebugLog.log("NCaseF F : Media Download ");
        }
    }

    /**
     * Builds one AdLoader for the AOF unit in its constructor; getLoader returns it and adds
     * googleCard on every call.
     */
    private class AofAdLoader extends AdLoader.Builder {

        private final AdLoader loader;

        public AofAdLoader(Context context, String adUnitId) {
            super(context, adUnitId);
            // populateAd is registered before withAdListener and build, so the built loader
            // carries both the result handler and the listener.
            forUnifiedNativeAd(this::populateAd);
            loader = withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    DebugLog.log("NCaseF AOF : Failed " + errorCode);
                    // There is no further fallback after an AOF failure, so its card leaves the
                    // slot; a Facebook card that loaded meanwhile stays.
                    adContainer.removeView(googleCard);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DebugLog.log("NCaseF AOF : Impress");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DebugLog.log("NCaseF AOF : Click");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DebugLog.log("NCaseF AOF : Load");
                }
            }).build();
        }

        public AdLoader getLoader() {
            // Adds googleCard without checking its parent, so the card must be out of the
            // container; both callers clear the container just before.
            adContainer.addView(googleCard);
            return loader;
        }

        private void populateAd(UnifiedNativeAd nativeAd) {
            googleAdView.setMediaView(googleMediaView);
            // Any ImageView the SDK puts into the media view gets adjustViewBounds, so it keeps
            // the image's aspect ratio instead of stretching.
            googleMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            // Asset views are assigned before setNativeAd so the ad view knows which views to
            // track once the ad is bound.
            googleAdView.setHeadlineView(googleHeadline);
            googleAdView.setBodyView(googleBody);
            googleAdView.setCallToActionView(googleCallToAction);
            googleAdView.setIconView(googleAdLogo);
            ((TextView) googleAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) googleAdView.getBodyView()).setText(nativeAd.getBody());
            ((Button) googleAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // An ad without an icon hides the icon view, so an earlier ad's icon does not linger.
            if (nativeAd.getIcon() == null) {
                googleAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) googleAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                googleAdView.getIconView().setVisibility(View.VISIBLE);
            }
            // Binding comes last, after every asset view is filled; then the ad view replaces the
            // placeholder.
            googleAdView.setNativeAd(nativeAd);
            googleAdView.setVisibility(View.VISIBLE);
            googlePlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Same card and binding as AofAdLoader, with its own unit id and a failure path that falls
     * back to Facebook and AOF.
     */
    private class AdMobAdLoader extends AdLoader.Builder {

        private final AdLoader loader;

        AdMobAdLoader(Context context, String adUnitId) {
            super(context, adUnitId);
            forUnifiedNativeAd(this::populateAd);
            loader = withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    DebugLog.log("NCaseF A : Failed " + errorCode);
                    // Empties the slot, googleCard included, so each fallback can add its card
                    // again.
                    clearContainer();
                    AdSlotSettings nativeAdSettings = MainActivity.appConfig.ads.nativeAds;
                    // After an AdMob failure, the first fallback is Facebook, unless that one
                    // failed first, and the second is the AOF unit. Both use the same flags as the
                    // Facebook error path, in the reverse order of networks.
                    if (nativeAdSettings.fallbackEnabled) {
                        // With facebookFirst false and both fallback flags on, an AdMob failure
                        // adds fbCard and then googleCard for AOF, so two cards stand in the
                        // container at once; a later Facebook failure clears both and, through
                        // firstFallback, requests AOF again.
                        if (nativeAdSettings.firstFallback && !nativeAdSettings.facebookFirst) {
                            fbAdListener.showFbAd();
                        }
                        if (nativeAdSettings.secondFallback) {
                            aofLoader.getLoader().loadAd(new AdRequest.Builder().build());
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DebugLog.log("NCaseF A : Impress");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DebugLog.log("NCaseF A : Click");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DebugLog.log("NCaseF A : Load");
                }
            }).build();
        }

        /**
         * Like the AOF loader, this adds googleCard as a side effect, unless the AOF loader, tried
         * in the same fallback, has already added it.
         */
        AdLoader getLoader() {
            if (googleCard.getParent() == null) adContainer.addView(googleCard);
            return loader;
        }

        /**
         * Writes to the same googleAdView as the AOF loader's populateAd, so when both units
         * answer, the later result is the one left bound.
         */
        private void populateAd(UnifiedNativeAd nativeAd) {
            googleAdView.setMediaView(googleMediaView);
            googleMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            googleAdView.setHeadlineView(googleHeadline);
            googleAdView.setBodyView(googleBody);
            googleAdView.setCallToActionView(googleCallToAction);
            googleAdView.setIconView(googleAdLogo);
            ((TextView) googleAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) googleAdView.getBodyView()).setText(nativeAd.getBody());
            ((Button) googleAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() == null) {
                googleAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) googleAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                googleAdView.getIconView().setVisibility(View.VISIBLE);
            }
            googleAdView.setNativeAd(nativeAd);
            googleAdView.setVisibility(View.VISIBLE);
            googlePlaceholder.setVisibility(View.GONE);
        }
    }
}
