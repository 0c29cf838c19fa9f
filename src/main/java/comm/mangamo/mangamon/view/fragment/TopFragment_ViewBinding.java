/*
 * Looks up TopFragment's list and progress bar by id in source and assigns them to its fields;
 * unbind nulls both fields and throws if the bindings were already cleared.
 */
package comm.mangamo.mangamon.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.mangamo.mangamon.R;
import comm.mangamo.mangamon.util.LoadMoreListView;

public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  public TopFragment_ViewBinding(TopFragment target, View source) {
    this.target = target;

    // Both lookups throw while binding if the id is missing or the view has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mPrgLoading = null;
  }
}
