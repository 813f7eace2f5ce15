// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_CONNECTION
}
