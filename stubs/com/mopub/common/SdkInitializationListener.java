// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
