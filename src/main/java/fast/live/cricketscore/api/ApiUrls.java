/*
 * Keeps the app's endpoint templates as mutable static strings and owns one Volley RequestQueue
 * that requests are added to. init must run before getInstance is used: the first call creates the
 * single instance with its queue, and every call rebuilds the absolute URLs from the host string.
 * Callers add requests under a tag and later cancel everything under that same tag, as the
 * fragments do when their views go away.
 */
package fast.live.cricketscore.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import fast.live.cricketscore.R;

/**
 * The app's URL templates and its one Volley request queue. The relative templates get the
 * decrypted config base in front (MainActivity); init makes the others absolute on the host
 * setting R.string.api_host.
 */
public class ApiUrls {
    // Relative: "livematches" is replaced by a match id, "type" by a record type.
    public static String liveScoresUrl = "/livematches";
    public static String seriesUrl = "/series/SERIES_ID/";
    public static String matchesUrl = "/matches";
    public static String newsUrl = "/news?page=PAGE&lang=LANG";
    public static String rankingUrl = "/rankings";
    public static String scheduleUrl = "/schedules";
    public static String recordsUrl = "/records/type";
    public static String playersUrl = "/players/";
    public static String teamsUrl = "/teams";

    // Absolute, set by init.
    public static String configUrl;
    public static String newsDetailUrl;
    public static String teamLogoUrl;
    public static String defaultTeamLogoUrl;
    public static String playerImageUrl;
    public static String imageUrl;
    public static String pointTableUrl;
    public static String statsUrl;
    public static String boosterScorecardUrl;
    public static String MATCH_COMMENTARY_URL;
    public static String INNINGS_COMMENTARY_URL;
    public static String browsePlayersUrl;
    public static String playerSearchUrl;

    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static ApiUrls instance;
    private final RequestQueue requestQueue;

    private ApiUrls(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Only the first call builds the queue, tied to the context given then; later calls keep that
     * queue but still reassign every absolute URL below.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ApiUrls(context);
        }
        // Each template joins the host with a path; uppercase tokens such as ID, MATCHID and
        // INNING_ID stay literal here, and init does no substitution.
        String host = context.getString(R.string.api_host);
        configUrl = host + "/config";
        newsDetailUrl = host + "/news/ID";
        teamLogoUrl = host + "/images/teams/ID.png";
        defaultTeamLogoUrl = host + "/images/series-teams/ID.png";
        playerImageUrl = host + "/images/players/ID.png";
        imageUrl = host + "/images/";
        pointTableUrl = host + "/series/SERIES_ID/points-table";
        statsUrl = host + "/stats/type";
        boosterScorecardUrl = host + "/booster/scorecard/MATCHID?series=SERIESID";
        MATCH_COMMENTARY_URL = host + "/commentary/MATCHID";
        INNINGS_COMMENTARY_URL = host + "/commentary/MATCHID/innings/INNING_ID";
        browsePlayersUrl = host + "/players/browse";
        // Ends at "q=", so a search term appended directly becomes the query value.
        playerSearchUrl = host + "/players/search?q=";
    }

    public static ApiUrls getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        requestQueue.add(req);
    }

    public void cancelPendingRequests(String tag) {
        requestQueue.cancelAll(tag);
    }
}
