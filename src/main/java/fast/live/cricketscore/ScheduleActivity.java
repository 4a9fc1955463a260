/*
 * Shows one schedule series as tabs, one per group of matches, with no network request of its own.
 * onCreate copies the selected series and the full schedule response from static fields on
 * ScheduleFragment, so both must be set before this screen starts. setupPager matches the series'
 * group ids against the schedule items and adds a GroupedMatchFragment for each match. The
 * AsyncTask fills the adapter in onPreExecute and attaches it to the pager in onPostExecute.
 */
package fast.live.cricketscore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.fragments.GroupedMatchFragment;
import fast.live.cricketscore.fragments.ScheduleFragment;
import fast.live.cricketscore.model.schedule.DataSet;
import fast.live.cricketscore.model.schedule.ScheduleItem;
import fast.live.cricketscore.model.schedule.ScheduleSeries;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class ScheduleActivity extends BaseAdActivity {
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TabLayout tabLayout;

    ScheduleSeries scheduleSeries;
    DataSet scheduleItems;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither value is null-checked; getName is called on the series right away in setupViews.
        scheduleSeries = ScheduleFragment.selectedSchedule;
        scheduleItems = ScheduleFragment.scheduleResponse;
        setupViews();
    }

    private void setupViews() {
        loadBannerAds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(scheduleSeries.getName());

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @SuppressLint("StaticFieldLeak")
    private void setupPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        // The outer loop runs over these ids, so tab order follows the id list. An id that matches
        // several items gives one tab per match.
        final List<Integer> ids = scheduleSeries.getGroupIds();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Nothing runs off the main thread. The work is done in onPreExecute and
                // onPostExecute, which both run on the main thread.
                return null;
            }

            @Override
            protected void onPreExecute() {
                // Adds a tab for every schedule item that belongs to the selected series
                for (Integer id : ids) {
                    for (ScheduleItem item : scheduleItems.getItems()) {
                        if (id.equals(item.getId())) {
                            Bundle args = new Bundle();
                            // Every tab gets the same series id; they differ in title and
                            // category.
                            args.putInt("id", scheduleSeries.getId());
                            // Takes the second space-separated word, so each title needs at least
                            // two words: "Group B" gives "B". Category likewise takes its first
                            // word.
                            args.putString("title", item.getTitle().split(" ")[1]);
                            args.putString("category", scheduleSeries.getCategory().split(" ")[0]);
                            GroupedMatchFragment fragment = GroupedMatchFragment.newInstance(args);
                            // The adapter is filled on the main thread (fragments must be made
                            // there) but is not attached to the pager until onPostExecute.
                            adapter.addFragment(item.getTitle().split(" ")[1], fragment);
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Sized from the filled adapter so every group page stays alive.
                viewPager.setOffscreenPageLimit(adapter.getCount());
                viewPager.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        // The home item goes back and is then still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }
}
