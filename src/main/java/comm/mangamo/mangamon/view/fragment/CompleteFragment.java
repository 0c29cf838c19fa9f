/*
 * Shows a paged list of articles scraped from HTML. The first time the fragment becomes visible it
 * starts viewAllHtml, which fetches a page into the shared doc field on a background thread.
 * onPostExecute then hands doc to getDataAllComic, which appends parsed Article rows to arrMovie
 * and refreshes the adapter. Scrolling to the end raises page and repeats the fetch until the
 * limit is reached. Tapping a row opens DetailArticleActivity and records the article as recent
 * through DatabaseHelper.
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

public class CompleteFragment extends BaseFragment {

    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    /**
     * Written by doInBackground and read in onPostExecute; null after an IO failure, so parsing is
     * skipped.
     */
    Document doc;
    ArrayList<Article> arrMovie = new ArrayList<>();
    AdapterListItem allMovieAdapter;
    /**
     * Page number sent with the POST; it starts at 1 and is raised before each further load.
     */
    public int page = 1;
    boolean isFirt=true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    protected void createView(View layout) {

        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();

    }

    private void configRecyclerView() {

        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The limit is tested before the increment: from page 7 the next load requests
                // page 8, and at 8 the test fails, so 8 is the last page fetched. When
                // Const.VALUE_SCREEN is "1" no further page loads, matching the local-file branch
                // in doInBackground.
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    page++;
                    new viewAllHtml().execute();
                } else {
                    // Tells the list this load-more request has finished even though nothing was
                    // fetched.
                    recycler.onLoadMoreComplete();
                }
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Article item = arrMovie.get(position);
                Intent intent = new Intent(getActivity(),
                        DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, item.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, item.getTitle());
                getActivity().startActivity(intent);
                // When a recent entry for this URL is already counted, it is deleted before the
                // new insert, so the URL is recorded afresh rather than beside the old one.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(
                        item.getUrl()) != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(
                            item.getUrl());
                }
                DatabaseHelper
                        .getIntance(getActivity())
                        .insertRecent(item.getTitle(), item.getUrl());
            }
        });

    }

    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                if (Const.VALUE_SCREEN.equals("1")) {
                    // Parses a bundled text file read through Util.LoadData instead of contacting
                    // the server.
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "home.txt"));
                } else {

                    // POSTs to the search endpoint with the XMLHttpRequest header, asking for type
                    // all, status completed and the current page.
                    doc = Jsoup
                            .connect(Const.KEY_ROOT_URL_DOMAIN+Const.KEY_ROOT_URL_SEARCH)
                            .header("X-Requested-With", "XMLHttpRequest")
                            .data("type", "all").data("status", "completed").data("page", String.valueOf(page)).post();
                }
            } catch (IOException e) {
                doc = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mPrgLoading.setVisibility(View.GONE);
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /**
     * Appends and never clears. Each call adds one Article per element with class Const.KEY_ITEM.
     * The title comes from the first h2, the thumbnail from the first img src and the URL from the
     * first a href, and each is left unset when its tag is missing. The description is the
     * element's whole text.
     */
    void getDataAllComic() {
        try {
            if (doc != null) {
                Elements elements = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element element : elements) {
                    Article item = new Article();

                    Elements titles = element.getElementsByTag("h2");
                    Elements images = element.getElementsByTag("img");
                    Elements links = element.getElementsByTag("a");


                    if (titles.first() != null) {
                        item.setTitle(titles.first().text());

                    }
                    if (images.first() != null) {
                        item.setThumnail(images.first().attr("src"));
                    }
                    if (links.first() != null) {
                        item.setUrl(links.first().attr("href"));
                    }
                    item.setDecription(element.text());
                    arrMovie.add(item);

                }
            }
        } catch (Exception e) {
            // A parse error stops the loop but keeps the rows already added, and the adapter is
            // still refreshed below.
            try {
                e.printStackTrace();
            } catch (Exception ea) {
                ea.printStackTrace();

            }
        }

        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser ) {
            // Only the first time the page becomes visible starts a load; later visibility changes
            // keep what was already fetched.
            if(isFirt) {
                new viewAllHtml().execute();
            }
            isFirt=false;
        }
    }
}
