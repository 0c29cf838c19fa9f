/*
 * Shows a growing list of articles scraped from HTML. createView shows the spinner, wires the list
 * and starts the first viewAllHtml task. Each task leaves the parsed page in the shared doc field,
 * and onPostExecute hands it to getDataAllComic. That method turns every element with class
 * Const.KEY_ITEM into an Article, appends it to arrMovie and refreshes the adapter. Load-more
 * raises page and starts another task. Tapping a row opens DetailArticleActivity and records the
 * article in the recent history.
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

public class LatestFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    /**
     * Rows shown by the adapter and looked up by the click handler, so a tap position indexes
     * straight into this list. Rows are only ever appended, never removed.
     */
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * Page number, starting at 1, that is appended to the recent-list URL on each network fetch.
     */
    public int page = 1;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute and getDataAllComic.
     */
    Document doc;

    @Override
    protected void createView(View view) {
        // The spinner stays visible until the first task's onPostExecute hides it.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
        new viewAllHtml().execute();

    }

    private void configRecyclerView() {
        // The adapter is built over arrMovie, which getDataAllComic appends to before calling
        // notifyDataSetChanged.
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages run 1 to 8: loading continues while page is at most 7 before the
                // increment, then the footer is just closed. The bundled demo page has no more.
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
                // The tapped row's Article supplies both the URL and the title passed as extras to
                // the detail screen.
                Article article = arrMovie.get(position);
                Intent i = new Intent(getActivity(), DetailArticleActivity.class);
                i.putExtra(Const.URL_ARTICLE, article.getUrl());
                i.putExtra(Const.ARTICLE_TITLE,article.getTitle());
                getActivity().startActivity(i);
                // Any recent entry with this URL is deleted before the insert, so reopening an
                // article replaces its history entry rather than adding a second one.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl())!=0){
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(),article.getUrl());

            }
        });
    }

    /**
     * Fetches into the shared doc field; a failed fetch clears it.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // When VALUE_SCREEN is "1" the bundled home.txt is parsed instead, and page is
                // ignored; no load-more follows it.
                if (Const.VALUE_SCREEN.equals("1")) {
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "home.txt"));
                } else {
                    // The request URL is the domain, then the recent path, then the page number;
                    // for example, after two load-mores page is 3 and the URL ends in "3".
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
            // The spinner is hidden after every fetch, whether it succeeded or not.
            mPrgLoading.setVisibility(View.GONE);
            // On failure doc is null: nothing is appended and the load-more footer is released.
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /**
     * For each item, the title comes from the first h2, the thumbnail from the first img's src and
     * the URL from the first a's href. A missing tag leaves that field unset rather than skipping
     * the item. Whether parsing succeeds or throws, the adapter is notified and the load-more
     * footer is released at the end.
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

                    // The description is the text of the whole item element, so it also contains
                    // the title text.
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
        // Releasing the footer here lets the list fire onLoadMore again when the user next reaches
        // the bottom.
        recycler.onLoadMoreComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }
}
