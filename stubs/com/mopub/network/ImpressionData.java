// Stand-in for the MoPub SDK, whose package and ad server can't be had here.
package com.mopub.network;

import org.json.JSONObject;

/** An impression's revenue data, read from its JSON. */
public class ImpressionData {
    private final JSONObject mJson;

    public ImpressionData(JSONObject json) {
        mJson = json;
    }

    public String getAdUnitName() {
        return mJson.optString("adunit_name", null);
    }

    public String getImpressionId() {
        return mJson.optString("id", null);
    }

    public String getNetworkName() {
        return mJson.optString("network_name", null);
    }

    public Double getPublisherRevenue() {
        return mJson.has("publisher_revenue") ? mJson.optDouble("publisher_revenue") : null;
    }

    public String getCurrency() {
        return mJson.optString("currency", null);
    }

    public String getPrecision() {
        return mJson.optString("precision", null);
    }

    public JSONObject getJsonRepresentation() {
        return mJson;
    }
}
