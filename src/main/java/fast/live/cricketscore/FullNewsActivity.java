/*
 * Shows one news article looked up by an id from the intent. onCreate puts the "id" extra in place
 * of "ID" in newsDetailUrl, binds the views, then calls loadNews. On success that fills in the
 * title, the body and the date, and then sends a second request to the full-image URL. Glide loads
 * the full image when that request succeeds and the thumbnail when it fails. The "flag" extra is
 * set by the notification path in AppHandler; it makes back start MainActivity before this screen
 * closes.
 */
package fast.live.cricketscore;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.utilities.CricketUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FullNewsActivity extends AppCompatActivity {

    TextView titleView, dateView, newsTextView;
    ImageView imageView;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.fullpostTitle);
        dateView = (TextView) findViewById(R.id.fullpostDate);
        imageView = (ImageView) findViewById(R.id.fullpostImg);
        newsTextView = (TextView) findViewById(R.id.newsText);
    }

    /**
     * The callbacks write straight into the view fields, so initViews must run before this, as it
     * does in onCreate.
     */
    public void loadNews(String url) {
        CricketUtils.requestJson("full", url, new PlayerDataListener() {
            @Override
            public void onEventData(final String response, Gson gson) {
                try {
                    final JSONObject obj = new JSONObject(response);
                    String title = obj.getString("title");
                    // The string's characters are read as ISO-8859-1 bytes and decoded again as
                    // UTF-8. This restores text whose UTF-8 bytes were read as Latin-1, e.g. "Ã©"
                    // turns back into "é".
                    String decodedTitle = new String(title.getBytes("ISO-8859-1"), "UTF-8");
                    titleView.setText(decodedTitle);
                    String news = obj.getString("fullnews");
                    String decodedNews = new String(news.getBytes("ISO-8859-1"), "UTF-8");
                    if (decodedNews.contains("/n/n")) {
                        // The slash sequence "/n/n" becomes HTML breaks before Html.fromHtml
                        // renders the body; it has no regex metacharacters, so replaceAll matches
                        // it literally.
                        decodedNews = decodedNews.replaceAll("/n/n", "<br><br>");
                    }
                    newsTextView.setText(Html.fromHtml(decodedNews));
                    String date = obj.getString("date");
                    // Only the first matching prefix in this order is removed. For example,
                    // "Published: 10:30 IST" becomes "10:30 IST" after the trim, then "10:30 "
                    // once IST is removed below.
                    if (date.contains("| Updated : ")) {
                        date = date.replace("| Updated : ", "");
                    } else if (date.contains("Published:")) {
                        date = date.replace("Published:", "").trim();
                    } else if (date.contains("Updated:")) {
                        date = date.replace("Updated:", "").trim();
                    } else if (date.contains("| Published : ")) {
                        date = date.replace("| Published : ", "").trim();
                    }
                    // This runs after the trims, so removing "IST" can leave a trailing space.
                    date = date.replace("IST", "");
                    dateView.setText(date);
                    // The second request only checks that the full-image URL responds. Its body is
                    // ignored, and the outer obj supplies both image URLs.
                    CricketUtils.requestJson("extra", obj.getString("fullimg"), new PlayerDataListener() {
                        @Override
                        public void onResult(NetworkResponse error) {
                            // When the full image fails, the "thumb" URL is used. A missing thumb
                            // key is ignored and the image stays empty.
                            try {
                                Glide.with(getApplicationContext()).load(obj.getString("thumb")).into(imageView);
                            } catch (JSONException e1) {

                            }
                        }

                        @Override
                        public void onEventData(String response, Gson gson) {
                            try {
                                Glide.with(getApplicationContext()).load(obj.getString("fullimg")).into(imageView);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(NetworkResponse error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The flag is true only when AppHandler opened this screen from a notification.
        if (getIntent().getBooleanExtra("flag", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_post_layout);
        String id = getIntent().getStringExtra("id");
        // A null "id" extra makes replace throw NullPointerException before any view is bound.
        String newsUrl = ApiUrls.newsDetailUrl.replace("ID", id);
        initViews();
        loadNews(newsUrl);
    }
}
