/*
 * Shows the "More" screen: four menu rows that each open a listing activity, plus one native ad
 * slot that can hold a Google unified native ad or a Facebook native ad. onCreateView inflates the
 * layout and bindViews looks up every widget, applying optional colors and borders from
 * MainActivity.appConfig. It then either asks AdsManager to post native ads or, when app settings
 * are not loaded, hides the slot and embeds a NativeFeedAdFragment instead. Ad lists arrive
 * through onEvent on the default EventBus, which the fragment is registered with from onAttach to
 * onDetach; onEvent fills the matching card and hides the other.
 */
package fast.live.cricketscore.fragments;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.RankingActivity;
import fast.live.cricketscore.RecordsActivity;
import fast.live.cricketscore.TabsActivity;
import fast.live.cricketscore.nativeads.NativeFeedAdFragment;
import fast.live.cricketscore.model.AppConfig;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Reused by every onClick branch; each branch assigns a new Intent before starting an
     * activity, so nothing carries over between taps.
     */
    Intent intent = null;
    LinearLayout browsePlayerLayout, scheduleLayout, rankingLayout, recordsLayout;
    View rootView;
    AppSettings appSettings;
    FrameLayout nativeContainer;
    CardView googleContainer, fbContainer;
    UnifiedNativeAdView googleAdView;
    FrameLayout googleBorder;
    MediaView googleMediaView;
    TextView googleHeadline, googleBody;
    Button googleAction;
    ImageView googleLogo;
    NativeAdLayout adLayout;
    LinearLayout fbAdChoices;
    FrameLayout fbBorder;
    com.facebook.ads.MediaView fbIcon;
    TextView fbTitle;
    com.facebook.ads.MediaView fbMediaView;
    TextView fbSocial;
    TextView fbBody;
    TextView fbLabel;
    Button fbAction;

    /**
     * Registration lasts from here to onDetach, so any ad list posted while attached reaches
     * onEvent, which uses the views set by bindViews; those views must already be bound when a
     * post arrives.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        bindViews();

        // appSettings is set in onCreate, which runs before onCreateView, so it is non-null here.
        if (appSettings.isLoaded()) {
            // Nothing is returned here; the ad card is filled only when a List<AdItem> reaches
            // onEvent.
            AdsManager.getInstance().postNativeAdsIfEnabled();
        } else {
            // Fallback path: the built-in slot is hidden and a NativeFeedAdFragment, given "SIZE"
            // 350 in its arguments, is added into R.id.nativeAds through the activity's fragment
            // manager, not this fragment's child manager.
            nativeContainer.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("SIZE", 350);
            fragmentTransaction.add(R.id.nativeAds, NativeFeedAdFragment.newInstance(bundle));
            fragmentTransaction.commit();
        }
        return rootView;
    }

    /**
     * unregisterView runs first so views from an earlier registration are released before the new
     * one at the end. The choices container is emptied before the new AdOptionsView goes in at
     * index 0, so repeated binds leave one options view. Only the title and the call-to-action
     * button are clickable; the media view and icon are passed separately for the ad to fill.
     */
    private void bindFacebookAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the AdOptionsView
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, adLayout);
        fbAdChoices.removeAllViews();
        fbAdChoices.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        fbTitle.setText(nativeAd.getAdvertiserName());
        fbBody.setText(nativeAd.getAdBodyText());
        fbSocial.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the card does not reflow.
        fbAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        fbAction.setText(nativeAd.getAdCallToAction());
        fbLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(fbTitle);
        clickableViews.add(fbAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout, fbMediaView, fbIcon,clickableViews);

    }
    /**
     * Must run right after rootView is inflated, since every later method reads the fields set
     * here. Both container colors go through Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse, so AppConfig must hold valid color
     * strings such as "#RRGGBB". With the border flag on, both ad frames get the border drawable
     * and 2 dp of padding per side, converted to pixels for the screen.
     */
    public void bindViews(){
        nativeContainer = rootView.findViewById(R.id.native_container);
        googleContainer = rootView.findViewById(R.id.google_container);
        fbContainer = rootView.findViewById(R.id.fb_container);
        googleAdView = rootView.findViewById(R.id.unifiedNativeAdView);
        adLayout = rootView.findViewById(R.id.nativeAdLayout);
        googleBorder = rootView.findViewById(R.id.google_border);
        fbBorder = rootView.findViewById(R.id.fb_border);
        // With no appConfig the containers keep the colors and padding from the layout file.
        AppConfig appConfig = MainActivity.appConfig;
        if (appConfig != null) {
            googleContainer.setBackgroundColor(Color.parseColor(appConfig.getDefaultColor()));
            fbContainer.setBackgroundColor(Color.parseColor(appConfig.getDefaultAdsColor()));
            if (appConfig.isBorder()){
                googleBorder.setBackgroundResource(R.drawable.assert_boarder);
                fbBorder.setBackgroundResource(R.drawable.assert_boarder);
                googleContainer.setUseCompatPadding(true);
                fbContainer.setUseCompatPadding(true);
                int padding = CricketUtils.dpToPixels(2,getActivity());
                googleBorder.setPadding(padding,padding,padding,padding);
                fbBorder.setPadding(padding,padding,padding,padding);
            }
        }
        // GOOGLE ADS FINDING
        TextView adPlaceholder = rootView.findViewById(R.id.google_placeholder);
        googleMediaView = rootView.findViewById(R.id.google_mediaView);
        googleHeadline = rootView.findViewById(R.id.google_adHeadline);
        googleBody = rootView.findViewById(R.id.google_adBody);
        googleAction = rootView.findViewById(R.id.google_adAction);
        googleLogo = rootView.findViewById(R.id.google_adLogo);

        // FB ADS FINDING
        fbAdChoices = rootView.findViewById(R.id.fb_adsChoices);
        fbIcon = rootView.findViewById(R.id.fb_adIcon);
        fbTitle = rootView.findViewById(R.id.fb_adsTitle);
        fbMediaView = rootView.findViewById(R.id.fb_mediaView);
        fbSocial = rootView.findViewById(R.id.fb_adsSocial);
        fbBody = rootView.findViewById(R.id.fb_adsBody);
        fbLabel = rootView.findViewById(R.id.fb_adsLable);
        fbAction = rootView.findViewById(R.id.fb_adsAction);

        browsePlayerLayout = (LinearLayout) rootView.findViewById(R.id.ll_browse_player);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.ll_schedule);
        rankingLayout = (LinearLayout) rootView.findViewById(R.id.ll_ranking);
        recordsLayout = (LinearLayout) rootView.findViewById(R.id.ll_records);

        // The fragment handles all four rows itself; onClick tells them apart by view id.
        browsePlayerLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        recordsLayout.setOnClickListener(this);
    }

    /**
     * Each row passes its localized title under the "NAME" extra; browse-player and schedule both
     * open TabsActivity and differ only in that title. Ids outside the switch do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_browse_player:
                intent = new Intent(getActivity(), TabsActivity.class);
                intent.putExtra("NAME", getString(R.string.browse_player));
                startActivity(intent);
                break;

            case R.id.ll_schedule:
                intent = new Intent(getActivity(), TabsActivity.class);
                intent.putExtra("NAME", getString(R.string.schedule));
                startActivity(intent);
                break;

            case R.id.ll_ranking:
                intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("NAME", getString(R.string.ranking));
                startActivity(intent);
                break;

            case R.id.ll_records:
                intent = new Intent(getActivity(), RecordsActivity.class);
                intent.putExtra("NAME", getString(R.string.records));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AppSettings.getInstance();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Both cards are hidden first, so an empty list leaves no ad showing; otherwise only the first
     * item is used. A UnifiedNativeAd goes to the Google card and any other ad object is cast to a
     * Facebook NativeAd, so the list must hold only these two kinds.
     */
    @Subscribe
    public void onEvent(List<AdItem> items) {
        googleContainer.setVisibility(View.GONE);
        fbContainer.setVisibility(View.GONE);
        if (!items.isEmpty()) {
            AdItem item = items.get(0);
            if (item.getAd() instanceof UnifiedNativeAd) {
                googleContainer.setVisibility(View.VISIBLE);
                final UnifiedNativeAd nativeAd = (UnifiedNativeAd) item.getAd();

                googleAdView.setMediaView(googleMediaView);
                // The media view adds its content as a child once the ad is set, and this listener
                // sizes it then. An image child gets adjustViewBounds so it keeps its aspect
                // ratio. The height is written into the existing layout params, which are in
                // pixels, so 550 is raw pixels rather than dp.
                googleMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                        if (nativeAd.getVideoController().hasVideoContent()) {
                            // Video media gets a fixed height; other media wraps its content.
                            googleMediaView.getLayoutParams().height = 550;
                        } else {
                            googleMediaView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });

                // The asset views are registered with the ad view before setNativeAd at the end,
                // and the text is then written through those same references.
                googleAdView.setHeadlineView(googleHeadline);
                googleAdView.setBodyView(googleBody);

                googleAdView.setCallToActionView(googleAction);
                googleAdView.setIconView(googleLogo);


                ((TextView) googleAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) googleAdView.getBodyView()).setText(nativeAd.getBody());
                ((Button) googleAdView.getCallToActionView()).setText(nativeAd.getCallToAction());


                // The same views are reused for every event, so a missing icon hides the logo with
                // GONE and a later ad that has an icon sets it back to VISIBLE.
                if (nativeAd.getIcon() == null) {
                    googleAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) googleAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    googleAdView.getIconView().setVisibility(View.VISIBLE);
                }


                googleAdView.setNativeAd(nativeAd);
            }else {
                fbContainer.setVisibility(View.VISIBLE);
                bindFacebookAd((NativeAd) item.getAd());
            }
        }
    }
}
