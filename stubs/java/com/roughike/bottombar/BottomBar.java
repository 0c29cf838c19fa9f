// Stand-in for the BottomBar library's view (not served here): a row that shows the tabs given as
// its children in the layout; a tap on a tab tells the listener that tab's id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Like the real bar, tells the new listener at once of the selected tab, which is the first.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            final View tab = getChildAt(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomBar.this.listener.onTabSelected(v.getId());
                }
            });
        }
        if (getChildCount() > 0) {
            listener.onTabSelected(getChildAt(0).getId());
        }
    }
}
