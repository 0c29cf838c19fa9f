/*
 * Looks up MainActivity's container and bottom bar by id, stores them in its fields, and clears
 * them on unbind. A second unbind throws because target is already null.
 */
package comm.mangamo.mangamon.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

import comm.mangamo.mangamon.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'contentContainer'", FrameLayout.class);
    // The bottomBar id must hold a BottomBar, or the lookup throws with the field name in the
    // message.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.bottomBar = null;
  }
}
