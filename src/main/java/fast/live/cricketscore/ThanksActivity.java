/*
 * Shows the activity_thanks layout, then finishes itself 1000 ms later through a delayed Handler
 * post.
 */
package fast.live.cricketscore;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class ThanksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);

        new Handler().postDelayed(this::finish, 1000);
    }
}
