// Stand-in for the IronSource SDK's InitializationListener (not served here).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
