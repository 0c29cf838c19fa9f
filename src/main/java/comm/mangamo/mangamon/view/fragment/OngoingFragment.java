/*
 * Lists ongoing titles, fetched page by page once the fragment first becomes visible. Normally
 * each viewAllHtml task posts a search form for ongoing items with the current page. When
 * Const.VALUE_SCREEN is "1", it parses the bundled home.txt instead. The parsed doc field is read
 * in onPostExecute by getDataAllComic, which appends one Article per element with class
 * Const.KEY_ITEM and refreshes the list. Load-more repeats the fetch with the next page. A tap
 * opens the detail screen and updates recent history.
 */
package comm.mangamo.mangamon.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.AdapterListItem;
import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Article;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.LoadMoreListView;
import comm.mangamo.mangamon.util.Util;
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;
import comm.mangamo.mangamon.view.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OngoingFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    /**
     * Backing rows for the adapter, also indexed by tap position; only appended to.
     */
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * Page number sent as the form's page value, starting at 1.
     */
    public int page = 1;
    Document doc;
    /**
     * Stays true until the page is first shown, so the first fetch starts once.
     */
    boolean isFirt = true;

    @Override
    protected void createView(View view) {
        // The spinner waits here until the first fetch, started from setUserVisibleHint,
        // completes.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();


    }

    private void configRecyclerView() {
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more raises page up to 8; the request below sends it as the page form value.
                // The bundled demo page has no more.
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    ++page;
                    new viewAllHtml().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }
        });
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped article's URL and title go to the detail screen as extras.
                Article article = arrMovie.get(position);
                Intent i = new Intent(getActivity(), DetailArticleActivity.class);
                i.putExtra(Const.URL_ARTICLE, article.getUrl());
                i.putExtra(Const.ARTICLE_TITLE,article.getTitle());
                getActivity().startActivity(i);
                // An existing recent entry for the URL is deleted before the insert, so it is
                // replaced rather than duplicated.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl())!=0){
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(),article.getUrl());

            }
        });
    }

    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                if (Const.VALUE_SCREEN.equals("1")) {
                    // The bundled home.txt is loaded through Util.LoadData and parsed; page is not
                    // used on this path.
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "home.txt"));
                } else {
                    // Posts a form with type=all, status=ongoing and the page plus the
                    // XMLHttpRequest header, and parses the HTML response.
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_SEARCH).header("X-Requested-With", "XMLHttpRequest").data("type", "all").data("status", "ongoing").data("page", String.valueOf(page)).post();
                }
            } catch (IOException e) {
                doc = null;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is hidden on both success and failure.
            mPrgLoading.setVisibility(View.GONE);
            // A failed request clears doc: nothing is appended and the load-more footer is released.
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /**
     * Per item: the title comes from the first h2, the thumbnail from the first img src and the
     * link from the first a href, each left unset if absent. The description is the whole item's
     * text. The adapter is refreshed and the footer released even when parsing throws.
     */
    void getDataAllComic() {

        try {
            if (doc != null) {
                Elements elements = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element element : elements) {
                    Article article = new Article();
                    Element elementTitle = element.getElementsByTag("h2").first();
                    Element elementThum = element.getElementsByTag("img").first();
                    Element elementUrl = element.getElementsByTag("a").first();

                    if (elementTitle != null) {
                        article.setTitle(elementTitle.text());
                    }
                    if (elementThum != null) {
                        article.setThumnail(elementThum.attr("src"));
                    }
                    if (elementUrl != null) {
                        article.setUrl(elementUrl.attr("href"));
                    }

                    article.setDecription(element.text());
                    arrMovie.add(article);
                }

            }
        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception c) {
                c.printStackTrace();
            }
        }
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }

    /**
     * The first call with true starts the initial fetch and clears isFirt, so returning to the tab
     * later does not refetch or duplicate rows. Calls with false change nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirt) {
                new viewAllHtml().execute();
            }
            isFirt = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }
}
