// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG
    }
}
