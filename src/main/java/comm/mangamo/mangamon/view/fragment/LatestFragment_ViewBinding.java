/*
 * Binds LatestFragment's recycler and mPrgLoading fields to the views with ids recyler_article and
 * prgLoading in the inflated layout. findRequiredViewAsType throws if a view is missing or has
 * another type, and names the field in its message. unbind nulls both fields.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.LoadMoreListView;

public class LatestFragment_ViewBinding implements Unbinder {
  private LatestFragment target;

  public LatestFragment_ViewBinding(LatestFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LatestFragment target = this.target;
    // unbind works once: the first call clears target, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
