/*
 * Shows one of two screens, chosen by the "NAME" intent extra. The extra also becomes the action
 * bar title. The layout comes from getLayoutResId through the base activity's onCreate.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import fast.live.cricketscore.fragments.ScheduleFragment;
import fast.live.cricketscore.browseplayer.BrowsePlayerFragment;
import fast.live.cricketscore.utilities.CricketUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TabsActivity extends BaseAdActivity {
    String screenName;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump before it is attached lets ViewPump's inflation
        // interceptors apply to every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getIntent().getStringExtra("NAME");
        getSupportActionBar().setTitle(screenName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the exact strings "Schedule" and "Browse Player" show a fragment; any other name
        // leaves the screen empty under its title.
        switch (screenName) {
            case "Schedule":
                CricketUtils.showFragment(this, new ScheduleFragment(), false);

                break;
            case "Browse Player":
                // The action bar shadow is removed only on the player browser screen.
                getSupportActionBar().setElevation(0f);
                CricketUtils.showFragment(this, new BrowsePlayerFragment(), false);

                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so the up arrow acts like the back key and no other handler
        // sees the click.
        return true;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_tabs;
    }
}
