// Stand-in for the BottomBar library's listener (the library is not served here).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
