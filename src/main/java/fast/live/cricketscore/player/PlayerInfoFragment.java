/*
 * Shows a player's profile: images, name, nationality, age, birthplace, role, playing styles,
 * teams, an HTML biography, and current and best figures for batting, bowling and all-round play
 * in Test, ODI and T20. onCreate reads a serialized PlayerData from the "data" argument. Here it
 * only decides whether the loader shows when the view is created. The views are filled by
 * PlayerInfoReceiver, which is registered in onCreateView for the PlayerActivity broadcast action
 * and reads PlayerData from the "DATA" extra when "VALID" is true. Retry taps go to the host
 * activity through the RetryListener taken in onAttach.
 */
package fast.live.cricketscore.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.models.player.FormatStats;
import fast.live.cricketscore.models.player.Player;
import fast.live.cricketscore.models.player.PlayerCareer;
import fast.live.cricketscore.models.player.PlayerData;
import fast.live.cricketscore.models.player.PlayerDetails;
import fast.live.cricketscore.models.player.PlayingStyles;
import fast.live.cricketscore.utilities.CricketUtils;

import com.bumptech.glide.Glide;

public class PlayerInfoFragment extends Fragment {

    View rootView;
    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RetryListener listener;
    ImageView backgroundImage;
    CircleImageView playerImage;
    TextView nameText;
    TextView nationalityText;
    TextView bornText;
    TextView birthPlaceText;
    TextView roleText;
    TextView battingStyleText;
    TextView bowlingStyleText;
    TextView teamsText;
    PlayerInfoReceiver receiver;
    LinearLayout battingLayout;
    LinearLayout bowlingLayout;

    TextView profileText;
    PlayerData playerData;
    TextView batTestCurrent;
    TextView batOdiCurrent;
    TextView batT20Current;
    TextView bowlTestCurrent;
    TextView bowlOdiCurrent;
    TextView bowlT20Current;
    TextView allRoundTestCurrent;
    TextView allRoundOdiCurrent;
    TextView allRoundT20Current;


    TextView batTestBest;
    TextView batOdiBest;
    TextView batT20Best;
    TextView bowlTestBest;
    TextView bowlOdiBest;
    TextView bowlT20Best;
    TextView allRoundTestBest;
    TextView allRoundOdiBest;
    TextView allRoundT20Best;



    public static PlayerInfoFragment newInstance(Bundle args) {
        PlayerInfoFragment fragment = new PlayerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance supplies the arguments. A null value under "data" leaves the loader showing
        // until a broadcast arrives.
        playerData = (PlayerData) getArguments().getSerializable("data");
    }

    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void initViews() {
        noDataView = rootView.findViewById(R.id.noDataFound);
        noDataView.setOnClickListener(this::onNoDataClick);
        loaderView = rootView.findViewById(R.id.loader);

        loadingIndicator = rootView.findViewById(R.id.loading);
        backgroundImage = rootView.findViewById(R.id.iv_player_bg);
        playerImage = rootView.findViewById(R.id.civ_player_img);
        nameText = rootView.findViewById(R.id.tv_player_name);
        nationalityText =  rootView.findViewById(R.id.tv_player_nationality);
        bornText = rootView.findViewById(R.id.tv_player_born);
        birthPlaceText = rootView.findViewById(R.id.tv_player_birth_place);
        roleText = rootView.findViewById(R.id.tv_player_role);
        battingStyleText = rootView.findViewById(R.id.tv_player_batting_style);
        bowlingStyleText = rootView.findViewById(R.id.tv_player_bowler_style);
        teamsText = rootView.findViewById(R.id.tv_player_teams);
        profileText = rootView.findViewById(R.id.tv_player_profile);

       battingLayout=rootView.findViewById(R.id.ll_batting);
       bowlingLayout=rootView.findViewById(R.id.ll_bowler);

        batTestCurrent = rootView.findViewById(R.id.tvBatTest);
        batOdiCurrent = rootView.findViewById(R.id.tvBatOdi);
        batT20Current = rootView.findViewById(R.id.tvBatT20);
        bowlTestCurrent = rootView.findViewById(R.id.tvBowlTest);
        bowlOdiCurrent = rootView.findViewById(R.id.tvBowlOdi);
        bowlT20Current = rootView.findViewById(R.id.tvBowlT20);
        allRoundTestCurrent = rootView.findViewById(R.id.tvAllRoundTest);
        allRoundOdiCurrent = rootView.findViewById(R.id.tvAllRoundOdi);
        allRoundT20Current = rootView.findViewById(R.id.tvAllRoundT20);


        batTestBest = rootView.findViewById(R.id.tvBBatTest);
        batOdiBest =rootView.findViewById(R.id.tvBBatOdi);
        batT20Best = rootView.findViewById(R.id.tvBBatT20);
        bowlTestBest = rootView.findViewById(R.id.tvBBowlTest);
        bowlOdiBest = rootView.findViewById(R.id.tvBBowlOdi);
        bowlT20Best = rootView.findViewById(R.id.tvBBowlT20);
        allRoundTestBest = rootView.findViewById(R.id.tvBAllRoundTest);
        allRoundOdiBest = rootView.findViewById(R.id.tvBAllRoundOdi);
        allRoundT20Best = rootView.findViewById(R.id.tvBAllRoundT20);

    }


    private void onNoDataClick(View view) {
        listener.retry();
        showLoading();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement RetryListener; otherwise this cast throws
        // ClassCastException.
        listener = (RetryListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_info, container, false);
        initViews();
        // With data from the arguments the loader is hidden at once. Otherwise it shows until the
        // receiver handles a broadcast.
        if(playerData!=null)
            hideLoading();
        else
            showLoading();
        receiver=new PlayerInfoReceiver();
        // The receiver is paired with the unregister call in onDestroyView, so updates arrive only
        // while the view exists.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(PlayerActivity.class.getSimpleName()), ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Null and empty strings both become "--". For example, "" gives "--" and "34" stays "34".
     */
    private String valueOrDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Builds the current-value text with an optional deviation suffix, drawn at 70% size from the
     * end of the current value. For example, current "845", deviation "12" and trend "up" give
     * "845 +12" with " +12" small and green. Trend "down" gives "845 -12" in red, and deviation
     * "0" adds no suffix. With an empty or null deviation, the result is just the current value,
     * or "--".
     */
    private SpannableString formatStat(PlayerDetails stat) {
        if (!TextUtils.isEmpty(stat.getDeviation())) {
            // Trend is compared ignoring case, so "UP" also gives " +". Any other trend value
            // gives " -".
            String operand = stat.getTrend().equalsIgnoreCase("up") ? " +" : " -";

            String value = stat.getCurrent() + (stat.getDeviation().equals("0") ? "" : operand + stat.getDeviation());
            SpannableString span = new SpannableString(value);
            span.setSpan(new RelativeSizeSpan(0.7F), stat.getCurrent().length(), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour depends on whether the whole text contains "+", the current value
            // included.
            span.setSpan(new ForegroundColorSpan(value.contains("+")
                            ? Color.parseColor("#1bc67f")
                            : Color.RED),
                    stat.getCurrent().length(), value.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

        return new SpannableString(valueOrDash(stat.getCurrent()));
    }


    /**
     * Rebuilds every view from the broadcast intent. It runs once per broadcast, so later
     * broadcasts overwrite what earlier ones set.
     */
    class PlayerInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When "VALID" is missing or false, the loader is hidden, the no-data view is shown and
            // the earlier content stays.
            boolean valid=intent.getBooleanExtra("VALID",false);

            if(valid)
            {
                // The extra is read as a Serializable and cast to PlayerData.
                playerData=(PlayerData)intent.getSerializableExtra("DATA");
                noDataView.setVisibility(View.GONE);
                hideLoading();

                Player player=playerData.getPlayer();
                // The image URLs are ApiUrls.imageUrl followed directly by the relative path from
                // the player record.
                Glide.with(getActivity()).load(ApiUrls.imageUrl +player.getBackground()).into(backgroundImage);
                Glide.with(getActivity()).load(ApiUrls.imageUrl +player.getImage()).into(playerImage);
                nameText.setText(player.getName());
                nationalityText.setText(player.getNationality());
                // The age text is set only when a birth date is present. Otherwise the text from
                // an earlier broadcast or the layout stays.
                if(!TextUtils.isEmpty(player.getBorn()))
                bornText.setText(CricketUtils.getAge(player.getBorn()));
                birthPlaceText.setText(player.getBirthPlace());
                roleText.setText(player.getRole());

                PlayingStyles styles=player.getStyles();
                String battingValue=styles.getBatting();
                String bowlingValue=styles.getBowling();

                // A style row is shown only when its text is non-empty, so a player with no
                // bowling style has no bowling row.
                if(!TextUtils.isEmpty(battingValue)) {
                    battingLayout.setVisibility(View.VISIBLE);
                    battingStyleText.setText(battingValue);
                }
                else
                {
                    battingLayout.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(bowlingValue)) {
                    bowlingLayout.setVisibility(View.VISIBLE);
                    bowlingStyleText.setText(bowlingValue);
                }else
                {
                    bowlingLayout.setVisibility(View.GONE);
                }

                // Team names are joined with a bare comma, so ["A","B"] shows as "A,B".
                teamsText.setText(TextUtils.join(",",player.getTeams()));


                // Below Android N the one-argument Html.fromHtml is used, and from N on the
                // compact mode is used. When the profile contains "</style>", only the text
                // between the first and second "</style>" is rendered. For example,
                // "<style>x</style><p>Hi</p>" renders "<p>Hi</p>".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if(playerData.getProfile().contains("</style>"))
                        profileText.setText(Html.fromHtml(playerData.getProfile().split("</style>", -1)[1]));
                    else
                        profileText.setText(Html.fromHtml(playerData.getProfile()));
                } else {

                    if(playerData.getProfile().contains("</style>"))
                        profileText.setText(Html.fromHtml(playerData.getProfile().split("</style>", -1)[1], Html.FROM_HTML_MODE_COMPACT));
                    else
                        profileText.setText(Html.fromHtml(playerData.getProfile(), Html.FROM_HTML_MODE_COMPACT));
                }



                PlayerCareer career=playerData.getCareer();

                // Each batting, bowling and all-round row
                // shows formatStat of the entry and "Best : " plus its best value, for example
                // "Best : 12" or "Best : --".
                FormatStats battingStats=career.getBatting();
                PlayerDetails entry=battingStats.getTest();
                batTestCurrent.setText(formatStat(entry));
                batTestBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=battingStats.getOdi();
                batOdiCurrent.setText(formatStat(entry));
                batOdiBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=battingStats.getT20();
                batT20Current.setText(formatStat(entry));
                batT20Best.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=battingStats.getListA();
                entry=battingStats.getFirstClass();


                // Bowling figures fill their rows in the same way as batting, one row each for
                // Test, ODI and T20.
                FormatStats bowlingStats=career.getBowling();
                entry=bowlingStats.getTest();
                bowlTestCurrent.setText(formatStat(entry));
                bowlTestBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=bowlingStats.getOdi();
                bowlOdiCurrent.setText(formatStat(entry));
                bowlOdiBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=bowlingStats.getT20();
                bowlT20Current.setText(formatStat(entry));
                bowlT20Best.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=bowlingStats.getListA();
                entry=bowlingStats.getFirstClass();

                // All-round figures follow the same pattern as batting and bowling.
                FormatStats allRoundStats=career.getAllRound();
                entry=allRoundStats.getTest();
                allRoundTestCurrent.setText(formatStat(entry));
                allRoundTestBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=allRoundStats.getOdi();
                allRoundOdiCurrent.setText(formatStat(entry));
                allRoundOdiBest.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=allRoundStats.getT20();
                allRoundT20Current.setText(formatStat(entry));
                allRoundT20Best.setText(String.format("Best : %s",valueOrDash(entry.getBest())));
                entry=allRoundStats.getListA();
                entry=allRoundStats.getFirstClass();

            }
            else
            { hideLoading(); noDataView.setVisibility(View.VISIBLE); }


        }
    }

}
