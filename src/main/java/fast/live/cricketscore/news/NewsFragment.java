/*
 * Shows a paged list of news articles in the stored language, with pull-to-refresh, a retry view
 * and a button that switches between Hindi and English. onViewCreated fills the PAGE and LANG
 * placeholders of the URL template for page 1 and calls fetchNews. fetchNews replaces the whole
 * list and builds a NoPaginate paginator; its load-more callback calls loadNextPage with
 * currentPage, which appends the next page. Requests are tagged "news" and "next", and fetchNews
 * cancels pending "next" requests first. newsItems is shared with the adapter, so each change to
 * it is followed by notifyDataSetChanged.
 */
package fast.live.cricketscore.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.adapters.NewsAdapter;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.Article;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.alexbykov.nopaginate.paginate.NoPaginate;
import ru.alexbykov.nopaginate.paginate.NoPaginateBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    NewsAdapter adapter;
    /**
     * The adapter is built over this list. fetchNews clears and refills it, and loadNextPage
     * appends to it.
     */
    List<Article> newsItems = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    // URL with PAGE and LANG placeholders, filled in per request
    private String urlTemplate;
    /**
     * Read from the page-1 response at total[0].total, as in {"total":[{"total":57}]} giving 57.
     */
    int totalCount;
    /**
     * Rebuilt on each page-1 response that parses. A next-page response that fails to parse marks
     * it as having no more items.
     */
    NoPaginate paginator;
    /**
     * Blocks further next-page requests. It is set after loadNextPage has already passed its own
     * check, and it is cleared once a page answers or page 1 loads again.
     */
    Boolean loadingNext = false;
    /**
     * Starts at 2 because page 1 always comes from fetchNews, which sets it back to 2. It goes up
     * by one only after a next page parses.
     */
    int currentPage = 2;

    /**
     * Set in onCreateView before initViews, which already reads the language for the adapter.
     */
    AppSettings languagePrefs;

    /**
     * This also hides the no-data view, so a caller that wants that view shown must make it
     * visible after this call, as fetchNews does on error.
     */
    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void initViews() {


        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        noDataView = rootView.findViewById(R.id.noDataFound);
        // A tap on the no-data view shows the loader and reloads page 1.
        noDataView.setOnClickListener(this::onNoDataClick);
        loaderView = rootView.findViewById(R.id.loader);

        loadingIndicator = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));

        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));

        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(getContext(), newsItems);
        recyclerView.setAdapter(adapter);
        adapter.setLanguage(languagePrefs.getLang());
        fab = rootView.findViewById(R.id.fab);
        // The loader stays up until fetchNews gets its first answer, which hides it on success and
        // on error.
        showLoading();

        // Pull-to-refresh reloads page 1 without the loader. fetchNews stops the refresh spinner
        // in both of its callbacks.
        swipeRefresh.setOnRefreshListener(this::loadFirstPage);

    }


    private void onNoDataClick(View view) {
        showLoading();
        fetchNews(urlTemplate.replace("PAGE","1").replace("LANG",languagePrefs.getLang()));
    }

    private void loadFirstPage() {
        fetchNews(urlTemplate.replace("PAGE","1").replace("LANG",languagePrefs.getLang()));
    }

    /**
     * Flips the stored language ("hindi" becomes "english"; any other value becomes "hindi") and
     * sets the button icon to match. The new page-1 URL is written into url[0], the array that the
     * click lambda from onViewCreated shares.
     */
    private void toggleLanguage(String[] url) {

        if (languagePrefs.getLang().equals("hindi")) {
            languagePrefs.setLang("english");
            fab.setImageResource(R.drawable.hindia);

        } else {
            languagePrefs.setLang("hindi");
            fab.setImageResource(R.drawable.a);
        }
        adapter.setLanguage(languagePrefs.getLang());
        url[0] = urlTemplate.replace("PAGE", "1").replace("LANG", languagePrefs.getLang());
        fetchNews(url[0]);
    }

    private void onFabClick( String[] url,View view) {


        // toggleLanguage is passed to AdsManager.showInterstitial as the callback, so the switch
        // happens whenever AdsManager runs that callback.
        AdsManager.getInstance().showInterstitial(false,false, ()->{toggleLanguage(url);});

    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the URL as a fresh first page. On success the list, the page counter and the next-page
     * flag are all reset.
     */
    public void fetchNews(String url) {
        // A next page still on its way belongs to the list being replaced.
        ApiUrls.getInstance().cancelPendingRequests("next");
        CricketUtils.requestJson("news", url, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                // On error the spinner and loader stop and the retry view shows. Items already in
                // the list stay as they are.
                swipeRefresh.setRefreshing(false);
                hideLoading();
                noDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String json, Gson gson) {

                swipeRefresh.setRefreshing(false);

                // The list is cleared before parsing. If the JSON then fails to parse, the list is
                // empty and the catch block shows the no-data view.
                newsItems.clear();
                currentPage = 2;
                loadingNext = false;
                hideLoading();
                try {
                    JSONObject result = new JSONObject(json);

                    List<Article> newsList = gson.fromJson(result.getJSONArray("news").toString(), new TypeToken<List<Article>>() {

                    }.getType());
                    newsItems.addAll(newsList);
                    adapter.notifyDataSetChanged();
                    totalCount = result.getJSONArray("total").getJSONObject(0).getInt("total");
                    // A new paginator is built after each page-1 load, with a loading trigger
                    // threshold of 3.
                    NoPaginateBuilder builder = NoPaginate.with(recyclerView);
                    builder.setLoadingTriggerThreshold(3);
                    builder.setOnLoadMoreListener(()->onLoadMore());
                    paginator = builder.build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    if (newsItems.isEmpty()) noDataView.setVisibility(View.VISIBLE);
                }
            }

            private void onLoadMore() {
                loadNextPage(currentPage);
                loadingNext=true;
            }
        });

    }

    /**
     * Builds the URL for the given page, so currentPage 2 gives PAGE=2. Nothing is sent while
     * loadingNext is true.
     */
    public void loadNextPage(int page) {
        String url=urlTemplate.replace("PAGE",String.valueOf(page)).replace("LANG",languagePrefs.getLang());
        if (!loadingNext) {
            CricketUtils.requestJson("next", url, new PlayerDataListener() {
                @Override
                public void onResult(NetworkResponse error) {
                    // On failure only the flag is cleared. currentPage is unchanged, so the next
                    // trigger asks for the same page again.
                    loadingNext = false;
                }

                @Override
                public void onEventData(String json, Gson gson) {
                    try {
                        JSONObject result = new JSONObject(json);
                        List<Article> newsList = gson.fromJson(result.getJSONArray("news").toString(), new TypeToken<List<Article>>() {

                        }.getType());
                        newsItems.addAll(newsList);
                        adapter.notifyDataSetChanged();
                        loadingNext = false;
                        // The page number advances only after a successful parse. For example,
                        // page 2 parsing moves currentPage to 3.
                        currentPage++;
                    } catch (JSONException e) {
                        // A response without a valid "news" array stops pagination. loadingNext
                        // stays set here.
                        paginator.setNoMoreItems(true);
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // The row_list layout supplies the swipe layout, recycler, loader, no-data view and button
        // used by initViews.
        rootView = inflater.inflate(R.layout.row_list, container, false);
        languagePrefs = AppSettings.getInstance();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The template is set here, after initViews, and the retry, refresh and language-switch
        // paths read it when they run.
        urlTemplate = ApiUrls.newsUrl;
        fab.setVisibility(View.VISIBLE);

        // The icon shows the language being switched to: drawable a while Hindi is active, and
        // hindia otherwise, the same pairing as in toggleLanguage.
        if (languagePrefs.getLang().equals("hindi")) {
            fab.setImageResource(R.drawable.a);
        } else {
            fab.setImageResource(R.drawable.hindia);
        }

        // A one-element array lets the click lambda see the URL that toggleLanguage writes into
        // url[0].
        String url[] = {urlTemplate.replace("PAGE","1").replace("LANG", languagePrefs.getLang())};
        fetchNews(url[0]);
        fab.setOnClickListener(v -> onFabClick(url,v));
    }


}
