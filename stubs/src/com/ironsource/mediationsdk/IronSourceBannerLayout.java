// Stand-in for the IronSource SDK's IronSourceBannerLayout (not served here): shows nothing.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
}
