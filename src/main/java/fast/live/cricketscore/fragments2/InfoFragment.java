/*
 * Shows the fixed details of one cricket match: team names, match description, series, start time,
 * toss, stadium and city. It also opens a team screen when a team name is tapped. onCreate reads a
 * serialized Match from the "data" argument. onCreateView inflates the layout, finds the text
 * views through bindViews and then fills them through bindMatch, so bindViews must run first. When
 * the argument's match id is empty, the static LiveScoreActivity.match is shown instead. Each team
 * tap goes through the shared AdsManager interstitial, and only its callback starts TeamActivity
 * with that team as the "data" extra.
 */
package fast.live.cricketscore.fragments2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.TeamActivity;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.model.Match;

public class InfoFragment extends Fragment {

    /**
     * Match taken from the fragment arguments in onCreate; onCreateView checks its id to choose
     * between it and LiveScoreActivity.match.
     */
    Match matchData;


    View rootView;
    TextView team1Text;
    TextView team2Text;
    TextView matchText;
    TextView seriesText;
    TextView dateText;
    TextView tossText;
    TextView stadiumText;
    TextView cityText;


    /**
     * The team screen is started only inside the interstitial callback, so the launch waits until
     * AdsManager runs that callback.
     */
    private void onTeamOneClick(Match match, View view) {
        AdsManager.getInstance().showInterstitial(true,false,()-> {
            openTeamOne(match);
        });
    }

    private void onTeamTwoClick(Match match, View view) {
        AdsManager.getInstance().showInterstitial(true,false,()-> {
            openTeamTwo(match);
        });
    }

    /**
     * Only the first team object is passed to TeamActivity under "data", not the whole match.
     */
    private void openTeamOne(Match match) {
        Intent intent = new Intent(getActivity(), TeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", match.getTeam1());
        startActivity(intent);
    }

    private void openTeamTwo( Match match){
        Intent intent = new Intent(getActivity(), TeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", match.getTeam2());
        startActivity(intent);
    }

    /**
     * Needs bindViews to have run, since every field written here is a view it looks up; a match
     * whose teams, header or venue are null fails here.
     */
    public void bindMatch(Match match){
        team1Text.setText(match.getTeam1().getName());
        team2Text.setText(match.getTeam2().getName());
        team1Text.setOnClickListener(view -> onTeamOneClick(match,view));
        team2Text.setOnClickListener(view -> onTeamTwoClick(match,view));
        matchText.setText(match.getHeader().getMatchDesc());
        seriesText.setText(match.getSeriesName());
        // The start time is a numeric string. Long.parseLong throws NumberFormatException on a null
        // or non-numeric value.
        dateText.setText(CricketUtils.formatDateTime(Long.parseLong(match.getHeader().getStartTime())));
        // A missing toss shows a dash rather than an empty field.
        tossText.setText(match.getHeader().getToss()==null?"-":match.getHeader().getToss());
        stadiumText.setText(match.getVenue().getName());
        // Keeps the text before the first comma, so a location of "Mumbai, India" shows "Mumbai";
        // a location with no comma shows in full.
        cityText.setText(match.getVenue().getLocation().split(",")[0]);
    }

    public void bindViews(){
        team1Text=rootView.findViewById(R.id.tv_match_team1);
        team2Text=rootView.findViewById(R.id.tv_match_team2);
        matchText=rootView.findViewById(R.id.tv_info_match);
        seriesText=rootView.findViewById(R.id.tv_info_series);
        dateText=rootView.findViewById(R.id.tv_info_date);
        tossText=rootView.findViewById(R.id.tv_info_toss);
        stadiumText=rootView.findViewById(R.id.tv_info_stadium);
        cityText=rootView.findViewById(R.id.tv_info_city);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments or without a "data" entry that is a
        // Match.
        matchData=(Match)getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView= inflater.inflate(R.layout.fragment_info, container, false);
        bindViews();
        // A null or empty id sends the activity-wide match to bindMatch in place of the argument.
        if(!TextUtils.isEmpty(matchData.getMatchId())){
            bindMatch(matchData);
        }else{
            bindMatch(LiveScoreActivity.match);
        }


        return rootView;
    }

}
