// Stand-in for the AppLovin SDK's AppLovinSdk (not served here): only its init listener type.
package com.applovin.sdk;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
