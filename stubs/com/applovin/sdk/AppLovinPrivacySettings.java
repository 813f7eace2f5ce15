// Stand-in for the AppLovin SDK, whose package doesn't resolve from Maven Central and whose ad
// server can't be reached here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean sHasUserConsent;
    private static boolean sIsAgeRestrictedUser;
    private static boolean sIsDoNotSell;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        sHasUserConsent = hasUserConsent;
    }

    public static boolean hasUserConsent(Context context) {
        return sHasUserConsent;
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        sIsAgeRestrictedUser = isAgeRestrictedUser;
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return sIsAgeRestrictedUser;
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        sIsDoNotSell = doNotSell;
    }

    public static boolean isDoNotSell(Context context) {
        return sIsDoNotSell;
    }
}
