// Stand-in for the AppLovin MAX SDK's banner view MaxAdView (not served here): shows nothing.
package com.applovin.mediation.ads;

public class MaxAdView {
    public void destroy() {
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
