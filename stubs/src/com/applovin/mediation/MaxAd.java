// Stand-in for the AppLovin MAX SDK's MaxAd (not served here): a loaded ad; none ever exists.
package com.applovin.mediation;

public interface MaxAd {
}
