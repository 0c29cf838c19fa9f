// Stand-in for the IronSource ad SDK (an ad service, not served here): serves no ad.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
