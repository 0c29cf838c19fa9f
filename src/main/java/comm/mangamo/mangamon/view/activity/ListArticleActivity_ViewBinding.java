/*
 * Looks up the five views ListArticleActivity declares with BindView, stores them in its fields,
 * and clears them again on unbind. The recyler_article id must hold a LoadMoreListView, because
 * the lookup throws for any other class. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be set.
 */
package comm.mangamo.mangamon.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.LoadMoreListView;

public class ListArticleActivity_ViewBinding implements Unbinder {
  private ListArticleActivity target;

  public ListArticleActivity_ViewBinding(ListArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListArticleActivity_ViewBinding(ListArticleActivity target, View source) {
    this.target = target;

    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ListArticleActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.recycler = null;
    target.mPrgLoading = null;
  }
}
