/*
 * Looks up the views of DetailArticleActivity by layout id and stores each in the matching
 * activity field, then clears those fields on unbind. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set first. The two-argument form
 * searches whatever root it is given. A binding serves one bind and one unbind: the target
 * reference is its only state, and clearing it makes a second unbind fail.
 */
package comm.mangamo.mangamon.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.material.appbar.AppBarLayout;

import comm.mangamo.mangamon.R;

public class DetailArticleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private DetailArticleActivity target;

  public DetailArticleActivity_ViewBinding(DetailArticleActivity target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView is
    // reachable from it. If this runs before the layout is set, the lookups below find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error, so one absent view stops the whole binding
    // instead of leaving a null field.
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.ablToolbar = Utils.findRequiredViewAsType(source, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tv_genres, "field 'tvGenres'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.toggleChapter = Utils.findRequiredViewAsType(source, R.id.toggle_chapter, "field 'toggleChapter'", ToggleButton.class);
    target.toggleSummary = Utils.findRequiredViewAsType(source, R.id.toggle_summary, "field 'toggleSummary'", ToggleButton.class);
    target.toggleResume = Utils.findRequiredViewAsType(source, R.id.toggle_resume, "field 'toggleResume'", ToggleButton.class);
    target.toggleFirst = Utils.findRequiredViewAsType(source, R.id.toggle_firt, "field 'toggleFirst'", ToggleButton.class);
    target.rcvChapter = Utils.findRequiredViewAsType(source, R.id.rcv_chapter, "field 'rcvChapter'", RecyclerView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", MaterialFavoriteButton.class);
    target.linearFavorite = Utils.findRequiredViewAsType(source, R.id.linear_favorite, "field 'linearFavorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call reaches the null check above and
    // throws instead of repeating the work.
    this.target = null;

    // Dropping the view references lets the views be collected with their window. The activity
    // must not use these fields after unbind.
    target.mPrgLoading = null;
    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.ablToolbar = null;
    target.imgThumbnail = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvStatus = null;
    target.tvLastUpdate = null;
    target.tvView = null;
    target.tvGenres = null;
    target.tvRating = null;
    target.toggleChapter = null;
    target.toggleSummary = null;
    target.toggleResume = null;
    target.toggleFirst = null;
    target.rcvChapter = null;
    target.tvSummary = null;
    target.imgFavorite = null;
    target.linearFavorite = null;
  }
}
