/*
 * Runs a text search against the site and lists the matching articles. A search starts from the
 * button or the keyboard's search action, only when the trimmed text is non-empty and
 * Util.isOnline reports a connection; it empties arrMovie, cancels the previous viewAllHtml task
 * and starts a new one. That task posts the query in the background into the shared doc field, and
 * onPostExecute on the main thread parses doc into Article items appended to arrMovie, which backs
 * allMovieAdapter. Tapping a result opens DetailArticleActivity and records the article in the
 * recent list.
 */
package comm.mangamo.mangamon.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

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

public class SearchFragment extends BaseFragment {
    @BindView(R.id.imv_action_left)
    ImageView imvActionLeft;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlActionLeft;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ln_edt_search)
    LinearLayout lnEdtSearch;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.progbar)
    ProgressBar progbar;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    Unbinder unbinder;
    @BindView(R.id.rcv_search)
    LoadMoreListView recycler;

    /**
     * Holds the last trimmed query; doInBackground reads it off the main thread when building the
     * request.
     */
    private String search_text = "";

    AdapterListItem allMovieAdapter;
    ArrayList<Article> arrMovie = new ArrayList<>();
    /**
     * Written by the background task and read on the main thread in onPostExecute and
     * getDataAllComic.
     */
    Document doc;
    /**
     * Holds a task instance from createView on, so searchComic can cancel it without a null check.
     */
    viewAllHtml viewHtmlSearchComic;

    private void initViews() {
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                edtSearch.requestFocus();
                Util.showKeyboard(getActivity(), edtSearch);
            }
        });
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.showKeyboard(getActivity(), edtSearch);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The clear icon shows only while the box has text.
                    if (edtSearch.getText().toString().length() > 0) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                    if (edtSearch.getText().length() > 0) {
                        Util.hideKeyboard(getActivity(), edtSearch);
                        // Length is checked before trimming, so text of only spaces such as "  "
                        // (length 2) passes the first test but trims to "" and is stopped by
                        // isEmpty below.
                        search_text = edtSearch.getText().toString().trim();
                        // check internet connection
                        boolean hasInternet = Util.isOnline(getContext());
                        if (hasInternet && !search_text.isEmpty()) {
                            // Old results are removed and the adapter notified before the new task
                            // starts filling the list.
                            arrMovie.clear();
                            allMovieAdapter.notifyDataSetChanged();
                            searchComic();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_text = edtSearch.getText().toString().trim();
                    if (!search_text.isEmpty()) {
                        Util.hideKeyboard(getActivity(), edtSearch);
                        search_text = edtSearch.getText().toString().trim();
                        // check internet connection
                        boolean hasInternet = Util.isOnline(getContext());
                        if (hasInternet && !search_text.isEmpty()) {
                            arrMovie.clear();
                            allMovieAdapter.notifyDataSetChanged();
                            searchComic();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    void searchComic() {
        try {
            // Scrolls back to the first row for the new result list.
            recycler.setSelection(0);
            // cancel on a task that has already finished just returns false; a task cancelled
            // while running gets onCancelled instead of onPostExecute, so it does not append to
            // the list.
            viewHtmlSearchComic.cancel(true);
            // An AsyncTask instance can execute only once, so each search needs a new one.
            viewHtmlSearchComic = new viewAllHtml();
            viewHtmlSearchComic.execute();
            progbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private void initToolbar() {
        tvTitleToolbar.setText("Search");
        rlActionLeft.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void createView(View view) {
        // Seeds the field with an unstarted task so the first searchComic has something to cancel.
        viewHtmlSearchComic = new viewAllHtml();
        initToolbar();
        configRecyclerView();
        initViews();
    }

    @OnClick({R.id.img_clear, R.id.tv_no_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                break;
            case R.id.tv_no_result:
                break;
        }
    }

    private void configRecyclerView() {
        // The adapter holds arrMovie, so changing that list and then calling notifyDataSetChanged
        // is how results reach the screen.
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrMovie directly, matching the adapter's order.
                Article article = arrMovie.get(position);
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());
                getActivity().startActivity(intent);
                // When countRecentUrl finds this url already stored, deleteRecent removes it
                // first, then insertRecent adds it again with the current title.
                if (DatabaseHelper.getIntance(getActivity()).countRecentUrl(article.getUrl()) != 0) {
                    DatabaseHelper.getIntance(getActivity()).deleteRecent(article.getUrl());
                }
                DatabaseHelper.getIntance(getActivity()).insertRecent(article.getTitle(), article.getUrl());
            }
        });
    }

    /**
     * Background task for one query: doInBackground fetches into doc, and onPostExecute hides the
     * progress bar and parses the results on the main thread.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The previous query's doc is dropped, so a failed or skipped request lists nothing.
            doc = null;
            try {
                // When VALUE_SCREEN is "1" no request is made and no results are listed.
                if (!Const.VALUE_SCREEN.equals("1")) {
                    // Sends a form POST with the query under manga-name plus fixed type and status
                    // fields; the X-Requested-With header marks it as an XMLHttpRequest, and
                    // post() returns the parsed response page.
                    doc = Jsoup.connect(Const.KEY_ROOT_URL_DOMAIN + Const.KEY_ROOT_URL_SEARCH)
                            .header("X-Requested-With", "XMLHttpRequest")
                            .data("type", "all")
                            .data("status", "both")
                            .data("manga-name", search_text).post();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress bar is hidden whether or not the request succeeded.
            progbar.setVisibility(View.GONE);
            if (doc != null) {
                getDataAllComic();
            }
        }
    }

    void getDataAllComic() {
        try {
            if (doc != null) {
                // Each element with class Const.KEY_ITEM_SEARCH becomes one Article.
                Elements eleArticle = doc.getElementsByClass(Const.KEY_ITEM_SEARCH);
                for (Element element : eleArticle) {
                    Article article = new Article();
                    // Only the first h2, img and a inside the item are used; a missing one leaves
                    // that field unset.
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
                    // The description is all the text in the item, the title included.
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
        // Runs even when doc is null or parsing threw, so the list shows whatever was appended and
        // leaves its loading state.
        allMovieAdapter.notifyDataSetChanged();
        recycler.onLoadMoreComplete();
    }
}
