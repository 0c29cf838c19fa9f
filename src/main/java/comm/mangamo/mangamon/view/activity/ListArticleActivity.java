/*
 * Shows a growing list of articles scraped from paged HTML listings for one category, whose URL
 * and title arrive in the intent. createView sets up the toolbar and list, then runs the first
 * background fetch. Each later fetch is started by the list's load-more callback after it raises
 * page. Every fetch leaves its parsed page in the shared doc field, and getDataAllComic turns that
 * page into Article objects appended to arrMovie, the list the adapter displays. Tapping a row
 * opens DetailArticleActivity for that article and records it among recent items.
 */
package comm.mangamo.mangamon.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.AdapterListItem;
import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.Article;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.LoadMoreListView;
import comm.mangamo.mangamon.util.Util;
import comm.mangamo.mangamon.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ListArticleActivity extends BaseActivity {
    /**
     * Base listing URL ending in "page=", to which the current page number is appended for each
     * fetch.
     */
    public String MY_URL ="";
    private String categoryTitle = "";
    Document doc;
    AdapterListItem allMovieAdapter;
    /**
     * Holds every article loaded so far, across all pages, in load order. Row positions from the
     * list index into it.
     */
    ArrayList<Article> arrMovie;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    public ListArticleActivity() {
        arrMovie = new ArrayList<>();
    }

    /**
     * Number of the page the next fetch requests. It starts at 1 and only the load-more callback
     * raises it.
     */
    public int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_article;
    }

    @Override
    protected void createView() {
        if (getIntent().getExtras()!=null){
            // Removing the 1 turns the incoming first-page URL into a base: "…?page=1" becomes
            // "…?page=", and the fetch for page 1 rebuilds "…?page=1". A URL without "page=1" is
            // left unchanged and gets the number added to its end.
            MY_URL = getIntent().getStringExtra(Const.URL_CATEGORY).replace("page=1","page=") ;
            categoryTitle = getIntent().getStringExtra(Const.CATEGORY_TITLE);
        }
        initToolbar();
        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();
        new viewAllHtml().execute();
    }
    protected void initToolbar() {
        tvTitleToolbar.setText(categoryTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void configRecyclerView() {
        // The adapter is handed arrMovie, the list getDataAllComic appends to before calling
        // notifyDataSetChanged.
        allMovieAdapter = new AdapterListItem(this, 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);

        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading stops after page 8: the check passes for pages 1 through 7, each raising
                // the page by one, so 7 extra loads follow the first. The bundled demo page has no
                // more.
                if (page <= 7 && !Const.VALUE_SCREEN.equals("1")) {
                    page++;
                    new viewAllHtml().execute();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }
        });

        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = arrMovie.get(position);
                Intent intent = new Intent(ListArticleActivity.this,DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE,article.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE,article.getTitle());
                startActivity(intent);
                // Any recent entry for this URL is deleted before insertRecent runs, so the record
                // is written afresh rather than beside the old one.
                if (DatabaseHelper.getIntance(ListArticleActivity.this).countRecentUrl(article.getUrl()) != 0) {
                    DatabaseHelper.getIntance(ListArticleActivity.this).deleteRecent(article.getUrl());
                }

                DatabaseHelper.getIntance(ListArticleActivity.this).insertRecent(article.getTitle(),
                        article.getUrl());

            }
        });
    }

    /**
     * Each fetch needs a new instance, since an AsyncTask can run only once. doInBackground writes
     * doc on a worker thread and onPostExecute reads it on the main thread, so results travel
     * through doc rather than through the return value.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // When VALUE_SCREEN is "1", the page is parsed from the bundled "home.txt" instead
                // of the network, and no load-more follows.
                if (Const.VALUE_SCREEN.equals("1")) {
                    doc = Jsoup.parse(Util.LoadData(ListArticleActivity.this, "home.txt"));
                } else {
                    // The page number follows "page=" directly, e.g. base "…page=" and page 3 gives
                    // "…page=3".
                    doc = Jsoup.connect(MY_URL + page).get();
                }
            } catch (IOException e) {
                doc = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void xml) {
            super.onPostExecute(xml);
            // Only the first fetch shows the spinner, and every fetch hides it.
            mPrgLoading.setVisibility(View.GONE);
            // A failed load clears doc: nothing is appended and the load-more footer is released.
            if (doc != null) {
                getDataAllComic();
            } else {
                recycler.onLoadMoreComplete();
            }
        }
    }

    /**
     * For each element of class Const.KEY_ITEM, this takes the text of the first h2 as title, the
     * src of the first img as thumbnail, the href of the first a as URL, and the item's whole text
     * as description. A missing tag leaves that field unset. For example, <a href="/x"><img
     * src="t.jpg"><h2>Foo</h2></a> yields title "Foo", thumbnail "t.jpg", URL "/x" and description
     * "Foo". Results are appended, so pages pile up in order.
     */
    void getDataAllComic() {
        try {
            if (doc != null) {
                Elements mList = doc.getElementsByClass(Const.KEY_ITEM);
                for (Element items : mList) {
                    Element mTitle = items.getElementsByTag("h2").first();
                    Element mThumbnail = items.getElementsByTag("img").first();
                    Element mUrl = items.getElementsByTag("a").first();
                    Article articleModel = new Article();
                    if (mTitle != null) {
                        articleModel.setTitle(mTitle.text());
                    }
                    if (mThumbnail != null) {
                        articleModel.setThumnail(mThumbnail.attr("src"));
                    }
                    if (mUrl != null) {
                        // The href is stored exactly as it appears in the page, so a relative link
                        // stays relative.
                        articleModel.setUrl(mUrl.attr("href"));
                    }
                    articleModel.setDecription(items.text());
                    arrMovie.add(articleModel);

                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ess) {
                ess.printStackTrace();
            }
        }
        // These two calls run even when parsing threw, so the list refreshes with whatever was
        // appended and the load-more footer is released.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }
}
