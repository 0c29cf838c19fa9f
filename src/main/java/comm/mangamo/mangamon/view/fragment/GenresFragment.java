/*
 * Shows a two-column grid of categories scraped from the site's home page. The first time the
 * fragment becomes visible, DownloadTask fetches MY_URL on a background thread. It turns each link
 * under the first element with class sub-categories into a Category and drops excluded or blank
 * titles. onPostExecute then installs a new CategoryAdapter and hides the progress bar.
 */
package comm.mangamo.mangamon.view.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.adapter.CategoryAdapter;
import comm.mangamo.mangamon.model.Category;
import comm.mangamo.mangamon.util.Const;
import comm.mangamo.mangamon.view.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GenresFragment extends BaseFragment {

    @BindView(R.id.recyler_category)
    RecyclerView recycler;
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    private CategoryAdapter categoryAdapter;
    public final static String MY_URL = Const.KEY_ROOT_URL_DOMAIN;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_genres;
    }

    @Override
    protected void createView(View layout) {

        mPrgLoading.setVisibility(View.VISIBLE);
        configRecyclerView();

    }

    private void configRecyclerView() {
        // Two columns per row; the adapter is attached only after the download finishes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.hasFixedSize();

        recycler.setLayoutManager(gridLayoutManager);




    }


    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Category>> {
        private static final String TAG = "DownloadTask";

        @Override
        protected ArrayList<Category> doInBackground(String... arg0) {
            ArrayList<Category> mCategory = new ArrayList<>();
            try {
                // A plain GET; a network failure goes to the outer catch and an empty list is
                // returned.
                Document doc = Jsoup.connect(arg0[0]).get();
                if (doc != null) {
                    try {
                        // If no sub-categories element exists, first() is null, the inner catch
                        // runs and an empty list is returned. An error partway through the loop
                        // keeps the categories added before it.
                        Elements ult = doc.getElementsByClass("sub-categories").first().select("a");
                        for (Element element : ult) {
                            Category item = new Category();
                            if (element != null) {
                                // Only the prefix text is removed, so "All Categories - Action"
                                // becomes " Action", keeping its leading space.
                                String title = element.attr("title").replace("All Categories -","");
                                String url = element.attr("href");
                                item.setTitle(title);
                                item.setUrl(url);
                            }
                            // genres excluded from the list
                            if (!item.getTitle().contains("Adult") &&
                                    !item.getTitle().contains("Ecchi") &&
                                    !item.getTitle().contains("Smut") &&
                                    !item.getTitle().contains("Yaoi") &&
                                    !item.getTitle().contains("Yuri") &&
                                    !item.getTitle().isEmpty()
                                    ) {
                                mCategory.add(item);
                            }
                        }

                    } catch (Exception e) {
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return mCategory;
        }

        @Override
        protected void onPostExecute(ArrayList<Category> result) {
            super.onPostExecute(result);
            // A new adapter is built from the result, which may be empty, and replaces any
            // previous one.
            categoryAdapter = new CategoryAdapter(getActivity(), result);
            recycler.setAdapter(categoryAdapter);

            mPrgLoading.setVisibility(View.GONE);

        }
    }
    boolean isFirt=true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser ) {
            // The download starts only the first time the page becomes visible.
            if(isFirt) {
                new DownloadTask().execute(MY_URL);
            }
            isFirt=false;
        }
    }
}
