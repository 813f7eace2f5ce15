// Stand-in for the AppLovin SDK, whose package doesn't resolve from Maven Central and whose ad
// server can't be reached here.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    // There is no ad server to reach, so initializing only logs.
    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk");
    }
}
