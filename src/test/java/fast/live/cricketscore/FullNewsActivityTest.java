// A tap on a story of the News tab opens the full article: title, date, body and image (the thumbnail where the full image fails).
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

import server.ApiServer;

public class FullNewsActivityTest extends AppTestBase {
    /** A pixel of the image Glide has shown in the view. */
    private int shownPixel(ImageView view) {
        for (int t = 0; t < 100; t++) {
            Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            if (request != null && request.isComplete()) break;
            host.run(100);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** The same pixel of the image the server serves at the path. */
    private static int servedPixel(String path) throws Exception {
        try (InputStream in = new URL(ApiServer.HOST + path).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(1, 1);
        }
    }

    private FullNewsActivity openStory(String story, String body) {
        launch("Premier T20 League 2026");
        host.tap("News");
        host.tap(story);
        see(body);
        return (FullNewsActivity) host.top();
    }

    @Test
    public void tapOnAStoryShowsItsTitleDateBodyAndFullImage() throws Exception {
        FullNewsActivity article = openStory("Pakistan win the toss", "Bilal Anwar's side made an unchanged start to the second T20I in Leeds.");
        see("Follow every ball of the match");
        assertEquals("Pakistan win the toss and bat first in the second T20I", article.titleView.getText().toString());
        assertTrue(article.dateView.getText().toString(), article.dateView.getText().toString().matches("\\d\\d \\w{3} \\d{4}, \\d\\d:\\d\\d [AP]M *"));
        assertEquals(servedPixel("/images/news/full/1003.png"), shownPixel(article.imageView));
    }

    @Test
    public void aFailingFullImageShowsTheThumbnailInstead() throws Exception {
        FullNewsActivity article = openStory("Haddon holds firm", "Mitchell Haddon stood firm");
        assertEquals(servedPixel("/images/news/1005.png"), shownPixel(article.imageView));
    }
}
