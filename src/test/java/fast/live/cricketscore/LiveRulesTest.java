// The rules the live-score screen rests on: run rates, the required rate, the ball colours and the alternate feed's converter.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.models.conveter.Commentary;
import fast.live.cricketscore.models.conveter.LiveScoreResponse;
import fast.live.cricketscore.utilities.CricketUtils;

@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    /**
     * Sets the four static score fields of LiveScoreActivity and then reads the rate from them, so
     * each call overwrites the state the previous call left.
     */
    private static double requiredRate(String batting, String battingOvers, String target, String targetOvers) {
        LiveScoreActivity.team1Score = batting;
        LiveScoreActivity.team1Overs = battingOvers;
        LiveScoreActivity.team2Score = target;
        LiveScoreActivity.team2Overs = targetOvers;
        return CricketUtils.getCurrentRunRate();
    }

    @Test
    public void runRatesCountTheBallsOfAnOverAsSixths() {
        // 7.3 overs is 7 × 6 + 3 = 45 balls, that is 7.5 overs, so 45 / 7.5 = 6.0; reading 7.3 as
        // a decimal would give about 6.16.
        assertEquals(6.0, Double.parseDouble(CricketUtils.getRunRate("45", "7.3")), 1e-6);
        // 176 against 98 in 11.4 of 20 overs: 78 runs in 8.2 overs (50 balls)
        assertEquals(78 / (50 / 6.0), requiredRate("98", "11.4", "176", "20"), 1e-3);
        // no overs left, or none to chase yet: no rate
        assertEquals(0, requiredRate("171", "20", "184", "20"), 0);
        assertEquals(0, requiredRate("93", "10.3", null, null), 0);
    }

    @Test
    public void ballColoursFollowTheRunsAndEvents() {
        // The test lower-cases W itself, so getScoreColor is asked only for the lower-case code.
        assertEquals(Color.parseColor("#EF404B"), CricketUtils.getScoreColor("W".toLowerCase()));
        assertEquals(Color.parseColor("#01A4EC"), CricketUtils.getScoreColor("four"));
        assertEquals(Color.parseColor("#D8BE00"), CricketUtils.getScoreColor("wd"));
    }

    @Test
    public void converterFormatsTheCommentaryAndTakesTheInningsNewestFirst() {
        // Gson's fromJson reads leniently, so single quotes are accepted. The four backslashes
        // leave a literal backslash-n in commText, which must come out as <br/>. The bold value '
        // Quill ' replaces the B0$ marker, trimmed and wrapped in <b>.
        String json = "{'commentaryList':[{'event':'NONE','overNumber':1.2,'commText':'B0$ to Carver\\\\nbeaten',"
                + "'commentaryFormats':{'bold':{'formatId':['B0$'],'formatValue':[' Quill ']}}},"
                + "{'event':'FOUR','overNumber':1.3,'commText':'four','commentaryFormats':[]}],"
                + "'miniscore':{'inningsId':2,'matchScoreDetails':{'inningsScoreList':["
                + "{'inningsId':2,'score':50,'wickets':2,'overs':6.6,'batTeamName':'A'},"
                + "{'inningsId':1,'score':160,'wickets':9,'overs':20,'batTeamName':'B'}]}}}";
        // Registers Commentary.OverDeserializer, so each commentary item is read through that
        // adapter before toMatchDetail converts the whole response.
        Match match = LiveScoreResponse.toMatchDetail(new GsonBuilder().registerTypeAdapter(Commentary.class, new Commentary.OverDeserializer())
                .create().fromJson(json, LiveScoreResponse.class));
        assertEquals("<b>Quill</b> to Carver<br/>beaten", match.getCommentLines().get(0).getCommentary());
        // The NONE ball at 1.2 gets no over text, while the FOUR ball at 1.3 keeps its over and
        // reports its event as four.
        assertNull(match.getCommentLines().get(0).getOver());
        assertEquals("1.3 four", match.getCommentLines().get(1).getOver() + " " + match.getCommentLines().get(1).getEvent());
        // The current inningsId 2 makes team A the batting side, and its 6.6 overs round to 7;
        // team B, from innings 1, becomes the bowling side.
        assertEquals("A 50 7", match.getBatTeam().getName() + " " + match.getBatTeam().getInnings().get(0).getScore() + " "
                + match.getBatTeam().getInnings().get(0).getRoundedOvers());
        assertEquals("B 160", match.getBowTeam().getName() + " " + match.getBowTeam().getInnings().get(0).getScore());
        // Even with an innings 1 score of 160 present, the target stays null; the miniscore gives
        // no target field.
        assertNull(match.getTarget());
        // The converter also writes the static inningId of LiveScoreActivity from the miniscore's
        // inningsId.
        assertEquals(2, LiveScoreActivity.inningId);
    }

    @Test
    public void converterKeepsTheNonStrikerWhenNoStrikerIsIn() {
        // Only a non-striker is given, and with no balls faced among his fields, so his strike
        // value is expected as 0.
        String json = "{'commentaryList':[],'miniscore':{'inningsId':1,'batsmanNonStriker':{'batId':7,'batName':'Carver','batRuns':12},"
                + "'matchScoreDetails':{'inningsScoreList':[{'inningsId':1,'score':40,'wickets':1,'overs':5.1,'batTeamName':'A'}]}}}";
        Match match = LiveScoreResponse.toMatchDetail(new GsonBuilder().registerTypeAdapter(Commentary.class, new Commentary.OverDeserializer())
                .create().fromJson(json, LiveScoreResponse.class));
        // The batsmen list holds just the non-striker, with no empty entry for the missing
        // striker.
        assertEquals(1, match.getBatsmen().size());
        assertEquals("7 12 0", match.getBatsmen().get(0).getIdText() + " " + match.getBatsmen().get(0).getRunsText() + " " + match.getBatsmen().get(0).getStrike());
    }
}
