/*
 * Shows a growing list of recently updated titles scraped from HTML. Unlike a fetch started in
 * createView, the first fetch waits until setUserVisibleHint first reports the page as visible.
 * Each viewAllHtml task leaves its result in the shared doc field, and onPostExecute passes it to
 * getDataAllComic. That method appends one Article per element with class Const.KEY_ITEM, reading
 * title, thumbnail, link, description and hit text, then refreshes the list. Load-more raises page
 * and repeats the fetch. A tap opens the detail screen and updates the recent history.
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
import comm.mangamo.mangamon.view.activity.DetailArticleActivity;
import comm.mangamo.mangamon.view.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewestFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    /**
     * The adapter's rows and the click handler's lookup list; it is only appended to.
     */
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * Page number, starting at 1, that is appended to the recent-list URL.
     */
    public int page = 1;
    Document doc;
    /**
     * True until the fragment is first shown; it ensures the initial fetch runs only once.
     */
    boolean isFirt = true;

    @Override
    protected void createView(View view) {
        // The spinner is shown here, but no fetch starts in createView; it stays until the first
        // task begun by setUserVisibleHint finishes.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();


    }

    private void configRecyclerView() {
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Allows pages 2 to 8 via load-more; after that, or with VALUE_SCREEN "1", only the
                // footer is cleared.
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
                // The position indexes arrMovie, whose order matches the adapter's rows.
                Article article = arrMovie.get(position);
                Intent i = new Intent(getActivity(), DetailArticleActivity.class);
                i.putExtra(Const.URL_ARTICLE, article.getUrl());
                i.putExtra(Const.ARTICLE_TITLE,article.getTitle());
                getActivity().startActivity(i);
                // Any existing recent entry for the URL is removed first, so the insert leaves a
                // single fresh entry for it.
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
                    // With VALUE_SCREEN "1" it fetches the search URL once; no load-more follows.
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_SEARCH).get();
                } else {
                    // The URL ends with the current page number, so after one load-more it ends in
                    // "2".
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_RECENT + page).get();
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
            // The spinner is hidden whether or not the fetch succeeded.
            mPrgLoading.setVisibility(View.GONE);
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /**
     * Per item: the title comes from the first h3, the thumbnail from the first img src, the link
     * from the first a href, and the hit text from the first element with class aye_icon. A
     * missing part leaves its field unset, and the article is still added. The adapter is notified
     * and the footer released even if parsing throws.
     */
    void getDataAllComic() {

        try {
            if (doc != null) {
                Elements elements = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element element : elements) {
                    Article article = new Article();
                    Element elementTitle = element.getElementsByTag("h3").first();
                    Element elementThum = element.getElementsByTag("img").first();
                    Element elementUrl = element.getElementsByTag("a").first();
                    Element elementDes = element.getElementsByTag("p").first();
                    Element elementHit = element.getElementsByClass("aye_icon").first();

                    if (elementTitle != null) {
                        article.setTitle(elementTitle.text());
                    }
                    if (elementThum != null) {
                        article.setThumnail(elementThum.attr("src"));
                    }
                    if (elementUrl != null) {
                        article.setUrl(elementUrl.attr("href"));
                    }
                    // The description is the first p element's text.
                    if (elementDes != null) {
                        article.setDecription(elementDes.text());
                    }
                    if (elementHit != null) {
                        article.setHit(elementHit.text());
                    }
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
     * The pager calls this when this page becomes or stops being the current one. Only the first
     * true call starts a fetch. For example, showing the tab, leaving it and coming back gives
     * true, false, true: the first true fetches and clears isFirt, and the second true does
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirt) {
                new viewAllHtml().execute();
            }
            // isFirt is cleared only on a visible call, so a false call before the page is ever
            // shown keeps the first fetch pending.
            isFirt = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }
}
