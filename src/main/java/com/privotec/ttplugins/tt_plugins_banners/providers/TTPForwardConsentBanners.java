/*
 * Pushes the user's consent to AppLovin at once. Mintegral's value is kept pending on a single
 * shared instance until setDefferedMintegralConsent applies it, so setConsent must come first.
 * When asked, it also logs a consentForwarded event to analytics target 4.
 */
package com.privotec.ttplugins.tt_plugins_banners.providers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/** Forwards the user's privacy choices to the mediated ad networks' SDKs. */
public class TTPForwardConsentBanners {
    private static final String TAG = TTPForwardConsentBanners.class.getSimpleName();
    private static final TTPForwardConsentBanners sInstance = new TTPForwardConsentBanners();
    // Mintegral's consent waits here until a banner has loaded; null when none is waiting.
    private Boolean mDefferedMintegralConsent;
    private Context mContext;

    public static TTPForwardConsentBanners sharedInstance() {
        return sInstance;
    }

    /**
     * isNPA true means no consent. For example, isNPA false, isUA true and ccpaEnabled true give
     * AppLovin consent, an age-restricted user and do-not-sell. A new call replaces any Mintegral
     * value still pending.
     */
    public void setConsent(Activity activity, boolean isNPA, boolean isUA, String consentVersion, boolean shouldSendEvent, Analytics analytics, boolean ccpaEnabled) {
        AppLovinPrivacySettings.setHasUserConsent(!isNPA, activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isUA, activity);
        AppLovinPrivacySettings.setDoNotSell(ccpaEnabled, activity);
        mContext = activity;
        mDefferedMintegralConsent = !isNPA;

        if (shouldSendEvent && analytics != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("consentVersion", consentVersion);
                params.put("npa", isNPA);
                params.put("ua", isUA);
                params.put("ccpa", ccpaEnabled);
                analytics.logEvent(4, "consentForwarded", params, false, true);
            } catch (JSONException e) {
                Log.e(TAG, "setConsent: can't create event params. e=" + e.toString());
            }
        }
    }

    public void setDefferedMintegralConsent() {
        // Without a pending value the SDK is left alone, so later calls do nothing until
        // setConsent runs again.
        if (mDefferedMintegralConsent == null) {
            return;
        }
        // Uses the context saved by the last setConsent; true maps to IS_SWITCH_ON and false to
        // IS_SWITCH_OFF.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(mContext, mDefferedMintegralConsent ? MBridgeConstans.IS_SWITCH_ON : MBridgeConstans.IS_SWITCH_OFF);
        mDefferedMintegralConsent = null;
    }
}
