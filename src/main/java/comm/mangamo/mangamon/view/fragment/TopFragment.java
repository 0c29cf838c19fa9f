/*
 * Shows the site's popular list one page at a time in a load-more list. The first time the page
 * becomes visible it starts viewAllHtml for page 1; each scroll to the end raises page and starts
 * another task, until the page limit or VALUE_SCREEN being "1" stops it. Every task fills the
 * shared doc field in the background, either from the site or, when VALUE_SCREEN is "1", from the
 * home.txt text, and onPostExecute parses doc into Article items appended to arrMovie. Tapping an
 * item opens DetailArticleActivity and records it as recent.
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

public class TopFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    AdapterListItem allMovieAdapter;
    ArrayList<Article> arrMovie = new ArrayList<>();
    Document doc;
    /**
     * Number of the last page requested; the popular URL ends with it, so page 3 requests
     * KEY_ROOT_URL_POPULAR followed by "3".
     */
    public int page = 1;
    /**
     * True until the page is first shown, so only that first showing starts the page-1 load.
     */
    boolean isFirt = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top;
    }

    @Override
    protected void createView(View view) {
        // The spinner stays up until the first task's onPostExecute hides it.
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
    }

    private void configRecyclerView() {
        // arrMovie is never cleared here, so each page's items are appended after those of earlier
        // pages.
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops growing at 8: from page 7 the next load requests page 8, after which
                // load-more only completes. The bundled demo page has no more.
                if(page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    page += 1;
                    new viewAllHtml().execute();
                }else {
                    // Completing without loading lets the list leave its loading state.
                    recycler.onLoadMoreComplete();
                }
            }
        });
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = arrMovie.get(position);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                getActivity().startActivity(intent);
                // When countRecentUrl finds this url already stored, deleteRecent removes it
                // before insertRecent adds it again.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl()) != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(), article.getUrl());
            }
        });
    }


    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // When VALUE_SCREEN is "1" the same home.txt content is parsed whatever the page
                // number.
                if (Const.VALUE_SCREEN.equals("1")) {
                    doc = Jsoup.parse(Util.LoadData(getActivity(), "home.txt"));
                } else {
                    // GET of the popular list for the current page; get() returns the page already
                    // parsed.
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_POPULAR+page).get();
                }
            } catch (IOException e) {
                // A failed request clears doc, so the last page's items are not appended again.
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
                // With no document nothing is appended, but the list still leaves its loading
                // state so another load can start.
                recycler.onLoadMoreComplete();
            }
        }
    }

    void getDataAllComic() {
        try {
            if (doc != null) {
                // Items are picked by class Const.KEY_ITEM; per item the first h2 gives the title,
                // the first img src the thumbnail, the first a href the url, and the whole item
                // text the description.
                Elements eleArticle = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element element : eleArticle) {
                    Article article = new Article();
                    Element eleH2 = element.getElementsByTag("h2").first();
                    Element eleImg = element.getElementsByTag("img").first();
                    Element eleA = element.getElementsByTag("a").first();
                    if (eleH2 != null) {
                        article.setTitle(eleH2.text());
                    }
                    if (eleImg != null) {
                        article.setThumnail(eleImg.attr("src"));
                    }
                    if (eleA != null) {
                        article.setUrl(eleA.attr("href"));
                    }
                    article.setDecription(element.text());
                    arrMovie.add(article);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Notified even after a parse error, so items added before it are still shown.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setUserVisibleHint can be called many times as pages switch; the flag limits the
            // initial load to the first visible call.
            if(isFirt){
                new viewAllHtml().execute();
            }
            isFirt = false;
        }
    }
}
