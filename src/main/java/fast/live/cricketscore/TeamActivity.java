/*
 * Shows one team's squad and matches as two swipeable tabs under a toolbar titled with the team
 * name. onCreate reads the team from the "data" extra, then setupViews loads the banner ads,
 * installs the toolbar and builds the pager. Each tab's fragment gets the same arguments: the team
 * itself and its url with a slash appended. The team must be read before setupViews runs, because
 * the title and both fragments' arguments read it.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.fragments.MatchesFragment;
import fast.live.cricketscore.fragments.SquadsFragment;
import fast.live.cricketscore.model.Player;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TeamActivity extends BaseAdActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    private Player team;

    private void setupViews() {
        // Banner loading needs the banner container and placeholder, which the base onCreate found
        // after setting this layout.
        loadBannerAds();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Team " + team.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewPager);
        // The pager gets its adapter before the tab layout is linked to it, so the tabs are
        // created from the pages already added.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Each call builds a fresh Bundle, so the two fragments never share arguments; a team url "u"
     * is passed as "u/".
     */
    private Fragment attachTeamArguments(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("url", team.getUrl() + "/");
        args.putSerializable("data", team);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("Squads", attachTeamArguments(new SquadsFragment()));
        adapter.addFragment("Matches", attachTeamArguments(new MatchesFragment()));
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither tab's fragment is torn down while the
        // other one is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast gives null when the extra is missing, and setupViews then reads the team's name
        // and url.
        team = (Player) this.getIntent().getSerializableExtra("data");
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true for every item keeps other handlers from seeing the click.
        return true;
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }
}
