/*
 * Base for banner providers: the constructor pulls AppInfo and Analytics from the host's
 * ServiceMap. Subclasses supply the view, the request and the loaded state, and reuse the logging
 * helpers here. Both helpers skip logging when no Analytics service was registered. The adShow
 * parameters are built from a provider name plus five ILRD fields.
 */
package com.privotec.ttplugins.tt_plugins_banners.providers;

import android.util.Log;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of the banner providers: the host's services, the provider's state and its analytics. */
public abstract class TTPBannersProvider {
    private static final String TAG = TTPBannersProvider.class.getSimpleName();
    /**
     * The keys copied from an ILRD object into adShow parameters; they are the five keys
     * TTPUtils.createIlrdDictionaryFromMopubImpressionData writes.
     */
    private static final String[] ILRD_FIELDS = {"responseId", "network", "revenue", "currency", "precision"};
    protected AppInfo mAppInfo;
    protected Analytics mAnalytics;
    protected Listener mListener;
    protected boolean mShowing;
    protected boolean mLoaded;
    /**
     * Reported as adProvider; while it is null the events say mopub-unknown.
     */
    protected String mAdNetwork;

    public interface Listener {
        void onInit();

        void onLoad();

        void onFailed();
    }

    public TTPBannersProvider(TTPServiceManager.ServiceMap services, Listener listener, MoPubView.MoPubAdSize adSize) {
        // getService returns null for an absent service, so either field may be null.
        mAppInfo = services.getService(AppInfo.class);
        mAnalytics = services.getService(Analytics.class);
        mListener = listener;
    }

    public abstract View getView();

    public abstract void request();

    public abstract boolean isLoaded();

    /**
     * Only sets the flag; nothing in this class clears it.
     */
    public void notifyShow() {
        mShowing = true;
    }

    protected void logAnalytics(String eventName, JSONObject params) {
        if (mAnalytics != null) {
            mAnalytics.logEvent(1, eventName, params, false, false);
        }
    }

    // Each ILRD field is "NA" when ilrd is null.
    protected JSONObject getAdShowEventParameters(JSONObject ilrd, boolean showing) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("adType", "BANNERS");
            parameters.put("adProvider", mAdNetwork != null ? mAdNetwork : "mopub-unknown");
            parameters.put("showing", showing);
            for (String field : ILRD_FIELDS) {
                // opt gives null for a key absent from ilrd, and put with a null value drops the
                // key, so such a field is left out rather than set to NA.
                parameters.put(field, ilrd != null ? ilrd.opt(field) : "NA");
            }
        } catch (JSONException e) {
            Log.e(TAG, "getAdShowEventParameters: can't create event params. e=" + e.toString());
        }
        return parameters;
    }

    protected void sendAdShowEvent(int targets, JSONObject ilrd, boolean showing) {
        if (mAnalytics != null) {
            mAnalytics.logEvent(targets, "adShow", getAdShowEventParameters(ilrd, showing), false, true);
        }
    }
}
