/*
 * Static helpers that turn MoPub mediation class names and impression JSON into the short network
 * names and five-field ILRD objects used in analytics.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class TTPUtils {
    private static final String TAG = TTPUtils.class.getSimpleName();

    // com.mopub.mobileads.AppLovinBanner gives "applovin"; Google Play Services gives "admob".
    public static String convertMoPubMedName(String className) {
        // With no dot, lastIndexOf gives -1, so the whole string is kept.
        String name = className.substring(className.lastIndexOf('.') + 1);
        if (name.endsWith("Banner")) {
            name = name.substring(0, name.length() - "Banner".length());
        }
        name = name.toLowerCase(Locale.US);
        // Only the exact name googleplayservices is renamed.
        return name.equals("googleplayservices") ? "admob" : name;
    }

    public static JSONObject createIlrdDictionaryFromMopubImpressionData(JSONObject impressionData) {
        JSONObject ilrd = new JSONObject();
        try {
            ilrd.put("responseId", valueOrNA(impressionData, "id"));
            ilrd.put("network", valueOrNA(impressionData, "network_name"));
            // isNull covers both a missing key and JSON null. A non-numeric revenue throws, and
            // then currency and precision are never put.
            ilrd.put("revenue", impressionData.isNull("publisher_revenue") ? "NA" : getNormalizedRevenueValue((float) impressionData.getDouble("publisher_revenue")));
            ilrd.put("currency", valueOrNA(impressionData, "currency"));
            ilrd.put("precision", valueOrNA(impressionData, "precision"));
        } catch (JSONException e) {
            Log.e(TAG, "createIlrdDictionaryFromMopubImpressionData: can't read impression data. e=" + e.toString());
        }
        return ilrd;
    }

    private static Object valueOrNA(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? "NA" : json.get(key);
    }

    // Rounded to 6 decimal places.
    public static float getNormalizedRevenueValue(float revenue) {
        // The scaling is done in double: 0.0012345678 gives 1234.5678, which rounds to 1235, and
        // 0.001235 is returned as the nearest float.
        return (float) (Math.round(revenue * 1000000d) / 1000000d);
    }
}
