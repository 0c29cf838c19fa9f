/*
 * Shows the page images of one chapter. The launching intent supplies a page address and a title.
 * A background task fetches that page with Jsoup and collects the src of each image directly under
 * the div with id vungdoc. The result goes to a ChapterAdapter in a vertical RecyclerView. The
 * progress bar is shown in createView before the task starts and is hidden in onPostExecute once
 * the adapter is set.
 */
package comm.mangamo.mangamon.view.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.ChapterAdapter;
import comm.mangamo.mangamon.model.Chapter;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChapterActivity extends BaseActivity {

    @BindView(R.id.recyler_chapter)
    RecyclerView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;

    private String url, chapterTitle;
    private ChapterAdapter chapterAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    protected void createView() {

        mPrgLoading.setVisibility(View.VISIBLE);

        // Extras are read only when present; otherwise url and chapterTitle stay null and are
        // still passed on to the toolbar and the task.
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(Const.URL_CHAPTER);
            chapterTitle = getIntent().getStringExtra(Const.CHAPTER_TITLE);
        }


        // The toolbar and layout manager are set up before the task starts, so the adapter
        // attached later in onPostExecute already has a layout manager to lay out with.
        initToolbar();

        configRecyclerView();

        new DownloadTask().execute(url);

    }

    protected void initToolbar() {
        tvTitleToolbar.setText(chapterTitle);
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
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Fetches off the main thread and returns one Chapter per matched image. An IOException is
     * printed and the list collected so far is returned, so onPostExecute still runs, possibly
     * with an empty list.
     */
    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Chapter>> {

        private static final String TAG = "DownloadTask";

        @Override
        protected ArrayList<Chapter> doInBackground(String... strings) {

            ArrayList<Chapter> images = new ArrayList<>();
            Document document;
            try{
                document= Jsoup.connect(strings[0]).get();
                if (document != null) {

                    // The child combinator matches only img elements that are direct children of
                    // div#vungdoc, in document order, and that order becomes page order.
                    Elements imageElements = document.select("div#vungdoc > img");

                    for (Element element : imageElements) {

                        Chapter chapter = new Chapter();

                        // Each matched element is itself an img, and getElementsByTag includes the
                        // element it is called on, so first() returns it. A Chapter is added even
                        // without a thumbnail.
                        Element imageElement = element.getElementsByTag("img").first();

                        if (imageElement != null) {

                            String thumbnail = imageElement.attr("src");
                            chapter.setThumnail(thumbnail);

                        }
                        images.add(chapter);

                    }

                }

            }catch (IOException e) {
                e.printStackTrace();
            }
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<Chapter> chapters) {
            super.onPostExecute(chapters);

            // This runs on the main thread, so setting the adapter and hiding the loader here
            // touches views safely.
            chapterAdapter = new ChapterAdapter(ChapterActivity.this, chapters);
            recycler.setAdapter(chapterAdapter);

            mPrgLoading.setVisibility(View.GONE);
        }
    }

}
