/*
 * Shows a list of news articles, each with a title, a cleaned-up time line and a thumbnail.
 * Tapping a row opens FullNewsActivity, passing only the article id. setLanguage must be called
 * before the first bind, because binding reads the language to size the title.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fast.live.cricketscore.FullNewsActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.model.Article;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final Context context;
    private String language;
    private List<Article> newsItems;

    public NewsAdapter(Context context, List<Article> newsItems) {
        this.context = context;
        this.newsItems = newsItems;
    }

    private void openNews(int position, View v) {
        Intent i = new Intent(context, FullNewsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", newsItems.get(position).getId());
        context.startActivity(i);
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.row_news, parent, false);
        return new NewsHolder(v);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        String timeValue;
        Article article = newsItems.get(position);
        // setLanguage must be called before the first bind. "english" sets the title to 14sp, any
        // other language to the layout's 16sp.
        if (this.language.equals("english")) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        try {
            // re-decode titles that arrive as UTF-8 bytes read as ISO-8859-1
            String title = new String(article.getTitle().getBytes("ISO-8859-1"), "UTF-8");
            holder.titleText.setText(title);
            // Only the first matching prefix is removed. For example, "Published: X IST" becomes
            // "X IST" and then "X " once "IST" is stripped. The first branch does not trim, so
            // text left around the removed prefix stays.
            if (article.getDate().contains("| Updated : ")) {
                timeValue = article.getDate().replace("| Updated : ", "");
            } else if (article.getDate().contains("Published:")) {
                timeValue = article.getDate().replace("Published:", "").trim();
            } else if (article.getDate().contains("Updated:")) {
                timeValue = article.getDate().replace("Updated:", "").trim();
            } else if (article.getDate().contains("| Published : ")) {
                timeValue = article.getDate().replace("| Published : ", "").trim();
            } else {
                timeValue = article.getDate();
            }
            // Every occurrence of "IST" is removed, wherever it appears in the string.
            timeValue = timeValue.replace("IST", "");
            holder.dateText.setText(timeValue);
            // Glide shows the same placeholder drawable while loading and when a load fails.
            Glide.with(context).load(article.getThumbnail()).apply(RequestOptions.placeholderOf(R.drawable.thumbholder)).apply(RequestOptions.errorOf(R.drawable.thumbholder)).into(holder.thumbImage);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The position is captured at bind time and used later to look up the article id.
        holder.itemView.setOnClickListener(v -> openNews(position, v));
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        TextView titleText, dateText;
        ImageView thumbImage;

        NewsHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.title);
            dateText = v.findViewById(R.id.date);
            thumbImage = v.findViewById(R.id.thumb);
        }
    }
}
