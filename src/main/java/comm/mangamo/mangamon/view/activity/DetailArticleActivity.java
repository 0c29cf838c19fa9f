/*
 * Opens one manga: it reads its URL and title from the intent, fetches the page with Jsoup on a
 * background task, and fills the info views and the chapter list from the HTML. The favourite
 * state is read once from Firebase at the same time as the page fetch, and either can finish
 * first. The chapter list is one ArrayList shared by reference with DetailChapterAdapter, so rows
 * parsed into it appear once the adapter is notified. Each way into the reader goes through
 * openChapter, which also passes the genres parsed from the page.
 */
package comm.mangamo.mangamon.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.DetailChapterAdapter;
import comm.mangamo.mangamon.database.DatabaseHelper;
import comm.mangamo.mangamon.model.DetailChapter;
import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.util.SharePreferenceUtils;
import comm.mangamo.mangamon.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Details of one manga (from "url_article"): its info, summary and chapter list; a chapter, Resume
 * or First opens the reader, and the favourite button keeps it in the signed-in user's favourites.
 */
public class DetailArticleActivity extends BaseActivity {
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_last_update)
    TextView tvLastUpdate;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_genres)
    TextView tvGenres;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.toggle_chapter)
    ToggleButton toggleChapter;
    @BindView(R.id.toggle_summary)
    ToggleButton toggleSummary;
    @BindView(R.id.toggle_resume)
    ToggleButton toggleResume;
    @BindView(R.id.toggle_firt)
    ToggleButton toggleFirst;
    @BindView(R.id.rcv_chapter)
    RecyclerView rcvChapter;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.img_favorite)
    MaterialFavoriteButton imgFavorite;
    @BindView(R.id.linear_favorite)
    LinearLayout linearFavorite;

    /**
     * Stays "" if the intent has no extras; getDataDetail fetches it, and favoriteUrl derives the
     * favourite key from it.
     */
    private String url = "";
    private String articleTitle = "";
    /**
     * Stays "" until getDataDetail parses the page, so a chapter opened before the page loads is
     * sent with empty genres.
     */
    private String genres = "";
    /**
     * Written on the background thread and read in onPostExecute on the main thread; it stays null
     * when the fetch fails.
     */
    Document doc;
    /**
     * The adapter holds this same instance (see configRecyclerView), so rows must be added to it
     * and the list must not be replaced.
     */
    ArrayList<DetailChapter> detailChapters = new ArrayList<>();
    DetailChapterAdapter detailChapterAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_article;
    }

    @Override
    protected void createView() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(Const.URL_ARTICLE);
            articleTitle = getIntent().getStringExtra(Const.ARTICLE_TITLE);
        }
        // DetailChapterAdapter reads the title back from the preferences.
        getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE).edit().putString(Const.ARTICLE_TITLE, articleTitle).commit();
        // configRecyclerView must run before viewAllHtml starts, because getDataDetail notifies
        // detailChapterAdapter.
        initToolbar();
        configRecyclerView();
        initActions();
        // Runs alongside the page fetch; its callback may arrive before or after the chapters
        // load.
        checkFavorite();
        // The spinner stays visible until onPostExecute hides it, whether the fetch succeeded or
        // failed.
        mPrgLoading.setVisibility(View.VISIBLE);
        new viewAllHtml().execute();
    }

    protected void initToolbar() {
        tvTitleToolbar.setText(articleTitle);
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
        rcvChapter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailChapterAdapter = new DetailChapterAdapter(this, detailChapters);
        detailChapterAdapter.setClickListener(new DetailChapterAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes the shared list, so it matches the row the adapter drew.
                openChapter(detailChapters.get(position).getUrl());
            }
        });
        rcvChapter.setAdapter(detailChapterAdapter);
    }

    private void initActions() {
        toggleChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummary(false);
            }
        });
        toggleSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSummary(true);
            }
        });
        toggleResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking at once makes the toggle act as a one-shot button instead of staying
                // on.
                toggleResume.setChecked(false);
                // ViewPictureActivity keeps the last chapter read under the manga's name, with
                // "/all-pages" appended.
                String lastChapter = SharePreferenceUtils.getStringData(DetailArticleActivity.this, articleTitle);
                if (lastChapter.isEmpty()) {
                    makeToast("You have not read this manga yet");
                } else {
                    // For example, "…/chapter-5/all-pages" becomes "…/chapter-5"; replace removes
                    // every occurrence of the suffix.
                    openChapter(lastChapter.replace("/all-pages", ""));
                }
            }
        });
        toggleFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFirst.setChecked(false);
                // The site lists the newest chapter first.
                if (!detailChapters.isEmpty()) {
                    // The last row is the oldest chapter; nothing happens while the list is empty,
                    // whether it has not loaded yet or the parse failed.
                    openChapter(detailChapters.get(detailChapters.size() - 1).getUrl());
                }
            }
        });
        View.OnClickListener favoriteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        };
        // The icon and its surrounding row share one listener, so tapping either one toggles the
        // favourite.
        imgFavorite.setOnClickListener(favoriteListener);
        linearFavorite.setOnClickListener(favoriteListener);
    }

    /**
     * Shows exactly one of the summary or the chapter list, and checks only the matching toggle,
     * so the two toggles behave as a pair.
     */
    void showSummary(boolean summary) {
        tvSummary.setVisibility(summary ? View.VISIBLE : View.GONE);
        rcvChapter.setVisibility(summary ? View.GONE : View.VISIBLE);
        toggleSummary.setChecked(summary);
        toggleChapter.setChecked(!summary);
    }

    void openChapter(String chapterUrl) {
        Intent intent = new Intent(this, ViewPictureActivity.class);
        intent.putExtra(Const.KEY_SEND_URL, chapterUrl);
        intent.putExtra(Const.KEY_SEND_NAME, articleTitle);
        // Passes whatever genres holds at click time, which is "" if the page has not been parsed
        // yet.
        intent.putExtra(Const.KEY_SEND_GENRES, genres);
        startActivity(intent);
    }

    /**
     * Favourites keep the url without the domain, which FavoriteAdapter puts back in front.
     */
    private String favoriteUrl() {
        // For example, KEY_ROOT_URL_DOMAIN + "/manga/abc" gives "/manga/abc"; a url that does not
        // contain the domain is returned unchanged.
        return url.replace(Const.KEY_ROOT_URL_DOMAIN, "");
    }

    void toggleFavorite() {
        String email = SharePreferenceUtils.getStringData(this, Const.KEY_EMAIL_USER);
        // With no signed-in email, the button and the stored favourites are both left unchanged.
        if (email.isEmpty()) {
            makeToast("Sign in under Library to keep favorites");
            return;
        }
        // The button's current state decides between insert and delete; checkFavorite's callback
        // sets that state from Firebase and may not have arrived yet.
        if (imgFavorite.isFavorite()) {
            DatabaseHelper.getIntance(this).deleteFavorite(this, favoriteUrl(), email);
            imgFavorite.setFavorite(false);
        } else {
            // Insert and delete use the same relative url and email, so a delete matches the entry
            // an insert made.
            DatabaseHelper.getIntance(this).insertFavorite(this, articleTitle, favoriteUrl(), email);
            imgFavorite.setFavorite(true);
        }
    }

    private void checkFavorite() {
        String email = SharePreferenceUtils.getStringData(this, Const.KEY_EMAIL_USER);
        if (email.isEmpty()) {
            return;
        }
        // Reads key_child_version/user/<email> once; later changes at that path do not update the
        // button.
        new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child_version).child("user").child(email)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A missing value is read as an empty array. Any parse or Gson error is
                        // swallowed, which leaves the button as it was.
                        try {
                            JSONArray favorites = new JSONArray(snapshot.getValue() == null ? "[]" : snapshot.getValue().toString());
                            for (int i = 0; i < favorites.length(); i++) {
                                // Each array element is mapped to a Favorite and its url compared
                                // with this manga's relative url; a match only ever turns the
                                // button on, never off.
                                if (new Gson().fromJson(favorites.get(i).toString(), Favorite.class).url.equals(favoriteUrl())) {
                                    imgFavorite.setFavorite(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // On a cancelled read the button keeps its default state.
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
    }

    /**
     * doInBackground does the network fetch off the main thread, and onPostExecute touches the
     * views back on the main thread.
     */
    class viewAllHtml extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A failed fetch is only logged and leaves doc null.
                doc = Jsoup.connect(url).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mPrgLoading.setVisibility(View.GONE);
            // Without a document nothing is parsed, so the list stays empty and genres stays "".
            if (doc != null) {
                getDataDetail();
            }
        }
    }

    void getDataDetail() {
        // Jsoup's first() and last() return null when nothing matches, so a page without the
        // expected blocks throws inside this try, and every view set after that point stays blank.
        try {
            Element info = doc.getElementsByClass("manga-info-text").first();
            tvTitle.setText(info.getElementsByTag("h1").text());
            tvAuthor.setText(info.getElementsByClass("author").text());
            tvStatus.setText(info.getElementsByClass("status").text());
            tvLastUpdate.setText(info.getElementsByClass("updated").text());
            tvView.setText(info.getElementsByClass("view").text());
            genres = info.getElementsByClass("genres").text();
            tvGenres.setText(genres);
            tvRating.setText(info.getElementsByClass("rating").text());
            tvSummary.setText(doc.getElementById("noidungm").text());
            // The cover is loaded from the src attribute of the image inside div.manga-info-pic;
            // Picasso loads it asynchronously.
            Picasso.with(this).load(doc.select("div.manga-info-pic img").attr("src")).into(imgThumbnail);
            // In each row, the first link gives the chapter's title and URL, and the last span
            // gives its time text.
            for (Element row : doc.select("div.chapter-list div.row")) {
                Element link = row.getElementsByTag("a").first();
                DetailChapter detailChapter = new DetailChapter();
                detailChapter.setTitle(link.text());
                detailChapter.setUrl(link.attr("href"));
                detailChapter.setHour(row.getElementsByTag("span").last().text());
                detailChapters.add(detailChapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The notify sits outside the try, so rows added before a parse error still appear.
        detailChapterAdapter.notifyDataSetChanged();
    }
}
