/*
 * Loads one player's profile and shows it in four tabs: info, batting, bowling and career.
 * onCreate clears the static playerData and builds the toolbar and pager, then posts loadPlayer to
 * run after the first layout. loadPlayer sends the request tagged "player". Each result is
 * broadcast to the tabs on a single reused Intent whose action is this class's simple name. The
 * Intent carries a "VALID" flag and, on success, the parsed PlayerData under "DATA", which is also
 * kept in the static field. onDestroy cancels the tagged request, and retry() sends it again.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.player.PlayerCareerFragment;
import fast.live.cricketscore.player.PlayerInfoFragment;
import fast.live.cricketscore.player.PlayerStatsFragment;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.models.player.PlayerData;
import fast.live.cricketscore.models.player.PlayerMatchData;
import fast.live.cricketscore.utilities.AnalyticsTracker;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends BaseAdActivity implements RetryListener {

    ViewPager viewPager;
    Toolbar toolbar;
    TabLayout tabLayout;
    /**
     * Static so the tabs can read it. It is nulled in onCreate so a newly opened screen does not
     * show the previous player's data, and nulled again on a failed load.
     */
    public static PlayerData playerData;
    /**
     * One Intent is reused for every broadcast, so setupViews must create it before loadPlayer
     * runs. Extras stay on it between calls, so after a success followed by a failure "DATA" is
     * still present while "VALID" is false; receivers should check "VALID" first.
     */
    Intent intent;
    /**
     * Read for "NAME" (toolbar title and analytics) and "ID" (request URL).
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        playerData = null;
        setupViews();
        // After the first layout, when the pager's tabs are registered for the broadcast.
        viewPager.post(this::loadPlayer);
    }

    @Override
    protected void onDestroy() {
        ApiUrls.getInstance().cancelPendingRequests("player");
        super.onDestroy();
    }

    private void setupViews() {
        loadBannerAds();

        // The action string is "PlayerActivity"; receivers must filter on that exact value.
        intent = new Intent(PlayerActivity.class.getSimpleName());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("NAME"));
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        AnalyticsTracker.getInstance().logProfileScreen(extras.getString("NAME"));
    }

    private void setupPager(ViewPager viewPager) {
        Bundle args = new Bundle();
        // At this point playerData is always null, because onCreate clears it just before
        // setupViews.
        args.putSerializable("data",playerData);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getString(R.string.info), PlayerInfoFragment.newInstance(args));
        adapter.addFragment(getString(R.string.batting), PlayerStatsFragment.newInstance("Batting"));
        adapter.addFragment(getString(R.string.bowling), PlayerStatsFragment.newInstance("Bowling"));
        adapter.addFragment(getString(R.string.career), PlayerCareerFragment.newInstance(args));

        // A limit equal to the page count (4) keeps every page created, not only the neighbours of
        // the current page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void loadPlayer() {
        // The "player" tag must match onDestroy. The ID is appended directly to playersUrl.
        CricketUtils.requestJson("player", ApiUrls.playersUrl + extras.getString("ID"), new PlayerDataListener() {

            @Override
            public void onResult(NetworkResponse error) {
                // The error response is not inspected; any failure just clears the data and sends
                // VALID=false.
                playerData = null;
                intent.putExtra("VALID", false);
                sendBroadcast(intent);
            }

            @Override
            public void onEventData(String jsonData, Gson gson) throws JSONException {
                // The JSON is parsed twice: as a JSONObject to inspect the raw "debut" and
                // "last_played" values, and by Gson into PlayerData.
                JSONObject jsonObject = new JSONObject(jsonData);
                playerData = gson.fromJson(jsonData, PlayerData.class);

                String matchDataJson;
                PlayerMatchData playerMatchData;
                // An empty JSON array means the player has no such entry
                if (jsonObject.has("debut")) {
                    matchDataJson = jsonObject.get("debut").toString();
                    if (!matchDataJson.equalsIgnoreCase("[]")) {
                        // Each of these sections is parsed on its own into PlayerMatchData and set
                        // on playerData through its setter.
                        playerMatchData = gson.fromJson(matchDataJson, PlayerMatchData.class);
                        // The five calls are debug output only, one per format section, and do not
                        // change the result.
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getIpl()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getT20i()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getT20()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getOdi()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getTest()));
                        playerData.setDebut(playerMatchData);
                    }
                }

                // Same handling as "debut": a missing key or an empty array leaves playerData's
                // value as Gson produced it.
                if (jsonObject.has("last_played")) {
                    matchDataJson = jsonObject.get("last_played").toString();
                    if (!matchDataJson.equalsIgnoreCase("[]")) {
                        playerMatchData = gson.fromJson(matchDataJson, PlayerMatchData.class);
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getIpl()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getT20i()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getT20()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getOdi()));
                        DebugLog.log(new GsonBuilder().setPrettyPrinting().create().toJson(playerMatchData.getTest()));
                        playerData.setLastPlayed(playerMatchData);
                    }
                }

                // If either parse throws JSONException, control leaves onEventData before this
                // point, so no broadcast is sent for that response.
                intent.putExtra("DATA", playerData);
                intent.putExtra("VALID", true);
                sendBroadcast(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back. Returning true marks every menu item as handled without
        // reaching the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that view inflation goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void retry() {
        // Sends the same tagged request again, with the same reused Intent.
        loadPlayer();
    }
}
