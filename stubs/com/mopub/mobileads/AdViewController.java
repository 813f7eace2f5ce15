// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.mobileads;

public interface AdViewController {
    // The class name of the mediated network's adapter that served the banner.
    String getBaseAdClassName();
}
