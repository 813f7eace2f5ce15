/*
 * Drives one banner ad slot through MoPub. Configuration picks an ad unit key, a shared
 * initializer brings up the AppLovin and MoPub SDKs, and its end callback builds the banner view
 * on the UI thread. request() pushes privacy settings to Google Mobile Ads and to the consent
 * forwarder, then loads the banner on the UI thread. The banner listener turns load, failure and
 * click callbacks into analytics events and calls back the provider listener. A global MoPub
 * impression listener, filtered by the current ad unit, reports revenue data. Impression logging
 * is split between the load callback and notifyShow, so each loaded banner is counted once it is
 * both loaded and showing.
 */
package com.privotec.ttplugins.tt_plugins_banners.providers;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.privotec.ttplugins.tt_plugins_banners.RealAdViewWrapper;
import com.privotec.ttplugins.tt_plugins_banners.TTPBannersDelegate;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAdProviderInitializer;
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key in mAdKey and the wrapper in mRealAdViewWrapper together gate all ad work through
 * enabled().
 */
public class TTPRealAdsBannersProvider extends TTPBannersProvider {
    /**
     * Parameter name read from both the update parameters and the constructor config to get the ad
     * unit key.
     */
    public static final String CONFIG_ADKEY = "bannersAdMobKey";
    private static final String TAG = TTPRealAdsBannersProvider.class.getSimpleName();
    /**
     * Key of the array of test device ids in the constructor parameters, reused as the local
     * extras key on the banner view.
     */
    private static final String GLOBAL_CONFIG_TEST_DEVICES = "testDevices";
    /**
     * Set on each successful load and cleared once the impression event is logged, either right
     * away when already showing or later in notifyShow.
     */
    private boolean mShouldLogImpression = false;
    /**
     * Built on each load with the resolved network name and attached to impression and click
     * analytics events; null until the first load.
     */
    private JSONObject mAdditionalInfo;
    private JSONObject mConfig;
    /**
     * First test device id found in the parameters, or null; only this one is forwarded to the
     * banner view.
     */
    private String mTestDevice;
    private String mAdKey;
    private TTPBannersDelegate mBannersDelegate;
    /**
     * Limits click analytics to one event per loaded banner; reset on every load or failure.
     */
    private boolean mClickReported;
    /**
     * False until updateConfiguration runs once; decides whether a missing key falls back to the
     * constructor config or keeps the current key.
     */
    private boolean mConfigured;
    /**
     * Created in initRealAdsBanners; it is null before that, which keeps enabled() false.
     */
    private RealAdViewWrapper mRealAdViewWrapper;
    private MoPubView.MoPubAdSize mAdSize;
    /**
     * Kept so the lifecycle destroy hook can unregister it from the global emitter.
     */
    private ImpressionListener mImpressionListener;
    /**
     * When null, the global tags mark requests as neither child-directed nor under age, and
     * setConsent treats the user as non-personalized with no consent event.
     */
    private PrivacySettings mPrivacySettings;

    /**
     * Only reads settings and registers hooks; no SDK work starts until updateConfiguration
     * supplies a key.
     */
    public TTPRealAdsBannersProvider(@NonNull JSONObject config, @NonNull JSONObject parameters, @NonNull TTPServiceManager.ServiceMap services, @NonNull TTPBannersProvider.Listener listener, MoPubView.MoPubAdSize adSize, final TTPBannersDelegate bannersDelegate) {
        super(services, listener, adSize);
        this.mShowing = false;
        this.mLoaded = false;
        mAdSize = adSize;
        this.mConfig = config;
        mBannersDelegate = bannersDelegate;
        // Example: testDevices ["devA","devB"] stores devA and stops the loop; a missing array
        // leaves mTestDevice null.
        JSONArray testDevices = parameters.optJSONArray(GLOBAL_CONFIG_TEST_DEVICES);
        if (testDevices != null) {
            for (int i = 0; i < testDevices.length(); i++) {
                String testDevice = testDevices.optString(i, null);
                if (testDevice != null) {
                    mTestDevice = testDevice;
                    break;
                }
            }
        }
        mPrivacySettings = services.getService(PrivacySettings.class);
        TTPAppLifeCycleMgr lifeCycleMgr = services.getService(TTPAppLifeCycleMgr.class);
        // On app destroy the impression listener is removed from the process-wide emitter and the
        // banner view is destroyed, so the emitter stops calling back into this provider.
        lifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onDestroy() {
                if (null != mImpressionListener) {
                    ImpressionsEmitter.removeListener(mImpressionListener);
                    mImpressionListener = null;
                }
                if (null != mRealAdViewWrapper && null != mRealAdViewWrapper.getRealAdView()) {
                    mRealAdViewWrapper.getRealAdView().destroy();
                }
            }
        });
        // Registered with the global emitter, which reports impressions from every ad unit;
        // onImpressionData keeps only those for mAdKey.
        mImpressionListener = new ImpressionListener() {
            @Override
            public void onImpression(@NonNull String adUnitId, @Nullable final ImpressionData impressionData) {
                onImpressionData(adUnitId, impressionData);
            }
        };
        ImpressionsEmitter.addListener(mImpressionListener);
    }

    /**
     * Builds the banner view on the UI thread, wires the load, fail and click callbacks, attaches
     * test device extras and then signals onInit; it is called from the initializer's end
     * callback.
     */
    private void initRealAdsBanners() {
        Log.v(TAG, "initBannersService:key=" + mAdKey);
        mAppInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRealAdViewWrapper = new RealAdViewWrapper(mAppInfo.getActivity());
                mRealAdViewWrapper.setAdSize(mAdSize);
                mRealAdViewWrapper.setAdUnitId(mAdKey);
                mRealAdViewWrapper.setAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(@NonNull MoPubView banner) {
                        // Marks this load as owed an impression event until one is logged.
                        mShouldLogImpression = true;
                        AdViewController adViewController = banner.getAdViewController();
                        // Falls back to a fixed placeholder when the controller or its adapter
                        // class name is unavailable; otherwise TTPUtils maps the class name to a
                        // network name.
                        if (adViewController == null || adViewController.getBaseAdClassName() == null) {
                            mAdNetwork = "mopub-unknown";
                        } else {
                            mAdNetwork = TTPUtils.convertMoPubMedName(adViewController.getBaseAdClassName());
                        }
                        Log.v(TAG, "AdListener:: onBannerLoaded. class - " + mAdNetwork);
                        TTPBreadCrumbs.writeBreadCrumb(TAG + ":onBannerLoaded:adNetwork=" + mAdNetwork);

                        // A fresh object per load, so the extras name the network of the banner
                        // now loaded.
                        mAdditionalInfo = new JSONObject();
                        try {
                            mAdditionalInfo.put("adProvider", (mAdNetwork != null ? mAdNetwork : "mopub-unknown"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // If the banner is already on screen the impression is logged now;
                        // otherwise notifyShow logs it when the banner is shown.
                        if (mShowing) {
                            Log.v(TAG, "local log - adShow , params - " + getAdShowEventParameters(null, mShowing));
                            Log.v(TAG, "local log - ad_impression , params - " + createFirebaseAdImpressionEvent(null));
                            logAnalytics("Banner Ad Impression", mAdditionalInfo);
                            mShouldLogImpression = false;
                        } else {
                            Log.v(TAG, "AdListener:: onBannerLoaded. did not log impression to analytics since state is not showing");
                        }

                        sendAdReadyEvent(true);
                        // A newly loaded banner may report one click again.
                        mClickReported = false;
                        mLoaded = true;
                        // Applies deferred consent through the forwarder once a banner has loaded.
                        TTPForwardConsentBanners.sharedInstance().setDefferedMintegralConsent();
                        mListener.onLoad();
                    }

                    @Override
                    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                        Log.v(TAG, "AdListener:: onBannerFailed - " + errorCode.toString());
                        TTPBreadCrumbs.writeBreadCrumb(TAG + ":onBannerFailed:adNetwork=" + mAdNetwork);
                        sendAdReadyEvent(false);
                        mClickReported = false;
                        // Clearing mLoaded makes isLoaded false until a later load succeeds.
                        mLoaded = false;
                        mListener.onFailed();
                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {
                        Log.v(TAG, "AdListener:: onBannerClicked");
                        TTPBreadCrumbs.writeBreadCrumb(TAG + ":onBannerClicked:adNetwork=" + mAdNetwork);
                        // Repeat clicks on the same banner log nothing until the next load or
                        // failure resets the flag.
                        if (!mClickReported) {
                            logClick();
                            mClickReported = true;
                        }
                    }

                    @Override
                    public void onBannerExpanded(MoPubView banner) {
                        Log.v(TAG, "AdListener:: onBannerExpanded");
                        TTPBreadCrumbs.writeBreadCrumb(TAG + ":onBannerExpanded:adNetwork=" + mAdNetwork);
                    }

                    @Override
                    public void onBannerCollapsed(MoPubView banner) {
                        Log.v(TAG, "AdListener:: onBannerCollapsed");
                        TTPBreadCrumbs.writeBreadCrumb(TAG + ":onBannerCollapsed:adNetwork=" + mAdNetwork);
                    }
                });
                // Only a non-empty test device id is passed as local extras on the view, under the
                // same testDevices key.
                if (!TextUtils.isEmpty(mTestDevice)) {
                    Map<String, Object> localExtras = new HashMap<>();
                    localExtras.put(GLOBAL_CONFIG_TEST_DEVICES, mTestDevice);
                    mRealAdViewWrapper.getRealAdView().setLocalExtras(localExtras);
                }
                // Signalled only after the view and its listener are in place, so that request can
                // load.
                mListener.onInit();
            }
        });
    }

    /**
     * Does nothing without a key. Otherwise it asks the shared initializer to run SDK setup:
     * initCallback starts AppLovin, then MoPub on the UI thread, and reports completion with
     * onPerformEndCallback, while endCallback builds the banner view.
     */
    private void initMopub() {
        if (mAdKey == null || mAdKey.isEmpty()) {
            Log.v(TAG, "not initializing since key is empty");
            return;
        }

        TTPAdProviderInitializer.getInstance().performOnce(new TTPAdProviderInitializer.Listener() {
            @Override
            public void initCallback() {
                Log.d(TAG, "initMopub");
                AppLovinSdk.initializeSdk(mAppInfo.getActivity());

                // The ad key also serves as the SDK configuration's ad unit, with debug logging.
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mAdKey)
                        .withLogLevel(MoPubLog.LogLevel.DEBUG)
                        .build();
                // MoPub SDK initialization is posted to the UI thread, and its listener reports
                // completion back to the initializer.
                mAppInfo.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoPub.initializeSdk(mAppInfo.getActivity(), sdkConfiguration, new SdkInitializationListener() {
                            @Override
                            public void onInitializationFinished() {
                                Log.d(TAG, "initMopub: Mopub initialization complete");
                                TTPAdProviderInitializer.getInstance().onPerformEndCallback();
                            }
                        });
                    }
                });
            }

            @Override
            public void endCallback() {
                initRealAdsBanners();
            }
        });
    }

    /**
     * Reuses the extras of the current load, so the click is attributed to that load's network.
     */
    private void logClick() {
        logAnalytics("Banner Ad Click", mAdditionalInfo);
    }

    /**
     * Requires the view built by initRealAdsBanners; before that mRealAdViewWrapper is null.
     */
    @Override
    public View getView() {
        return mRealAdViewWrapper.getRealAdView();
    }

    /**
     * Logs an adRequest event for banners when analytics are present; a JSON error is only logged.
     */
    private void sendAdRequestEvent() {
        try {
            JSONObject messageData = new JSONObject();
            messageData.put("adType", "BANNERS");
            if (mAnalytics != null) {
                mAnalytics.logEvent(4, "adRequest", messageData, false, true);
            }
        } catch (JSONException e) {
            Log.e(TAG, "failed to sendAdRequestEvent to log rewarded video. exception -" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Example: after a failed load with no network known yet, the event carries adProvider
     * mopub-unknown, adType BANNERS and isReady false.
     */
    private void sendAdReadyEvent(boolean isReady) {
        try {
            JSONObject messageData = new JSONObject();
            messageData.put("adProvider", (mAdNetwork != null ? mAdNetwork : "mopub-unknown"));
            messageData.put("adType", "BANNERS");
            messageData.put("isReady", isReady);
            if (mAnalytics != null) {
                mAnalytics.logEvent(4, "adIsReady", messageData, false, true);
            }
        } catch (JSONException e) {
            Log.e(TAG, "failed to sendAdReadyEvent to log rewarded video. exception -" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void request() {
        Log.v(TAG, "request:: enabled = " + enabled());
        if (enabled()) {
            TTPBreadCrumbs.writeBreadCrumb(TAG + ":request()");

            setConsent();
            logAnalytics("Banner Ad Request", null);
            mAppInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendAdRequestEvent();
                    mRealAdViewWrapper.loadAd();
                }
            });
        }
    }

    /**
     * Starts from the current global request configuration so its other settings are kept, and
     * overwrites only the two age tags.
     */
    private void setAdmobGlobalTags() {
        Log.d(TAG, "setAdmobGlobalTags: ");

        RequestConfiguration.Builder requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder();
        int tagForChildDirectedTreatment = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE;
        // Children or mixed children audience mode marks requests as child-directed; any other
        // mode, or no privacy settings, marks them as not.
        if (mPrivacySettings != null && (mPrivacySettings.getAudienceMode() == AudienceMode.CHILDREN || mPrivacySettings.getAudienceMode() == AudienceMode.MIXED_CHILDREN)) {
            tagForChildDirectedTreatment = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE;
        }
        requestConfigurationBuilder.setTagForChildDirectedTreatment(tagForChildDirectedTreatment);

        // Only UA consent sets the under-age tag; every other consent, and missing settings, clear
        // it.
        if (mPrivacySettings != null && mPrivacySettings.getConsent() == ConsentType.UA) {
            Log.v(TAG, "addExtrasToRequest tag_for_under_age_of_consent - YES");
            // in case of UA - set age of consent to 1
            requestConfigurationBuilder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        } else {
            requestConfigurationBuilder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
        }

        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
        Log.v(TAG, "addExtrasToRequest tagForChildDirectedTreatment " + (tagForChildDirectedTreatment != RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE ? "NO" : "YES"));
    }

    /**
     * Sets the global ad tags, then derives consent flags for the forwarder. Example: consent PA
     * gives isNPA true, isUA false and shouldSendEvent true; no privacy settings gives isNPA true,
     * isUA false, a null version, shouldSendEvent false and CCPA off.
     */
    private void setConsent() {
        setAdmobGlobalTags();

        boolean isUA = mPrivacySettings != null && mPrivacySettings.getConsent() == ConsentType.UA;
        boolean isNPA = mPrivacySettings == null || mPrivacySettings.getConsent() == ConsentType.NE || mPrivacySettings.getConsent() == ConsentType.PA;
        String consentVersion = null;
        if (mPrivacySettings != null) {
            consentVersion = mPrivacySettings.getVersion();
        }
        boolean shouldSendEvent = mPrivacySettings != null && mPrivacySettings.getConsent() != ConsentType.NE;

        boolean ccpaEnabled = mPrivacySettings != null && mPrivacySettings.isCcpaJurisdiction();

        TTPForwardConsentBanners.sharedInstance().setConsent(mAppInfo.getActivity(), isNPA, isUA, consentVersion, shouldSendEvent, mAnalytics, ccpaEnabled);
    }

    /**
     * Resolves the ad key in priority order. A key in parameters wins, and an empty key or
     * "disable" turns banners off; without one, the first call uses the constructor config and
     * later calls keep the current key. Example: {"bannersAdMobKey":"disable"} sets mAdKey to null
     * and skips init, while {} on the first call reads the config key. Any non-null result calls
     * initMopub.
     */
    public void updateConfiguration(JSONObject parameters) {
        Log.d(TAG, "updateConfiguration:: parameters=" + parameters);
        boolean handled = false;
        String rpKey = null;
        if (parameters != null) {
            //noinspection ConstantConditions
            rpKey = parameters.optString(CONFIG_ADKEY, null);
            if (rpKey != null) {
                if (TextUtils.isEmpty(rpKey) || rpKey.equals("disable")) {
                    rpKey = null;
                    handled = true;
                } else {
                    handled = true;
                }
            }
        }

        if (!handled) {
            if (!mConfigured) {
                rpKey = mConfig.optString(CONFIG_ADKEY, null);
            } else {
                rpKey = mAdKey;
            }
        }
        mAdKey = rpKey;
        // Marks the provider configured even when the key ends up null, so later calls without a
        // key keep that null rather than rereading the config.
        mConfigured = true;

        Log.v(TAG, "updateConfiguration:: key = " + mAdKey);
        if (mAdKey != null) {
            initMopub();
        }
    }

    /**
     * True only after a key is set and the banner view has been built.
     */
    private boolean enabled() {
        return mAdKey != null && null != mRealAdViewWrapper;
    }

    @Override
    public boolean isLoaded() {
        // Reports not loaded whenever disabled, even if an earlier load set mLoaded.
        return enabled() ? mLoaded : false;
    }

    @Override
    public void notifyShow() {
        Log.v(TAG, "notifyShow:: mShouldLogImpression = " + mShouldLogImpression);
        super.notifyShow();
        if (mShouldLogImpression) {
            Log.v(TAG, "local log - adShow , params - " + getAdShowEventParameters(null, mShowing));
            Log.v(TAG, "local log - ad_impression , params - " + createFirebaseAdImpressionEvent(null));
            logAnalytics("Banner Ad Impression", mAdditionalInfo);
            mShouldLogImpression = false;
        }
    }

    /**
     * Receives impressions from all ad units and ignores those whose id differs from mAdKey. For a
     * match it sends a revenue-level ad show event, a plain ad show event, an ad impression event
     * and the delegate callback; a null impressionData is formatted as an empty JSON object.
     */
    private void onImpressionData(@NonNull String adUnitId, @Nullable final ImpressionData impressionData) {
        if (!adUnitId.equals(mAdKey)) {
            return;
        }

        Log.d(TAG, "onImpression: adUnitId=" + adUnitId);
        try {
            JSONObject dataObj = new JSONObject();
            if (null != impressionData) {
                dataObj = impressionData.getJsonRepresentation();
            }
            // toString(2) can throw JSONException, which skips every event below.
            Log.d(TAG, "onImpression: impression data adUnitId=" + adUnitId + " data=\n" + dataObj.toString(2));
            sendAdShowEvent(4, TTPUtils.createIlrdDictionaryFromMopubImpressionData(dataObj), true);
            sendAdShowEvent(2, null, true);

            sendFirebaseAdImpressionEvent(impressionData);

            // The delegate is called on a new thread, off the thread that delivered the
            // impression.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBannersDelegate.onBannersILRD(createILRDParametersForUnity(impressionData));
                }
            }).start();
        } catch (JSONException e) {
            Log.e(TAG, "onImpression: Can't format impression data. e=" + e.toString());
        }
    }

    /**
     * Each missing ImpressionData field becomes NA, and revenue is normalized by TTPUtils. A null
     * impressionData yields an empty object, and a JSON error also returns an empty object.
     */
    private JSONObject createILRDParametersForUnity(@Nullable ImpressionData impressionData) {
        try {
            JSONObject parameters = new JSONObject();

            if (null != impressionData) {
                parameters.put("responseId", impressionData.getImpressionId() != null ? impressionData.getImpressionId() : "NA");
                parameters.put("network", impressionData.getNetworkName() != null ? impressionData.getNetworkName() : "NA");
                parameters.put("revenue", impressionData.getPublisherRevenue() != null ? TTPUtils.getNormalizedRevenueValue(impressionData.getPublisherRevenue().floatValue()) : "NA");
                parameters.put("currency", impressionData.getCurrency() != null ? impressionData.getCurrency() : "NA");
                parameters.put("precision", impressionData.getPrecision() != null ? impressionData.getPrecision() : "NA");
            }

            return parameters;
        } catch (JSONException e) {
            Log.e(TAG, "failed to create ILRD params. exception - " + e.toString());
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Always fills ad_format, ad_platform and ad_source; with null impressionData it fills value,
     * currency and ad_unit_name with NA. The load and show paths call it with null only to build
     * local log lines.
     */
    private JSONObject createFirebaseAdImpressionEvent(@Nullable ImpressionData impressionData) {
        JSONObject eventParameters = new JSONObject();
        try {
            eventParameters.put("ad_format", "Banner");
            eventParameters.put("ad_platform", "mopub");
            eventParameters.put("ad_source", mAdNetwork != null ? mAdNetwork : "mopub-unknown");

            if (null != impressionData) {
                eventParameters.put("value", impressionData.getPublisherRevenue() != null ? impressionData.getPublisherRevenue() : "NA");
                eventParameters.put("currency", impressionData.getCurrency() != null ? impressionData.getCurrency() : "NA");
                eventParameters.put("ad_unit_name", impressionData.getAdUnitName() != null ? impressionData.getAdUnitName() : "NA");
            } else {
                eventParameters.put("value", "NA");
                eventParameters.put("currency", "NA");
                eventParameters.put("ad_unit_name", "NA");
            }
        } catch (JSONException e) {
            Log.e(TAG, "createFirebaseAdImpressionEvent: can't create event params");
            e.printStackTrace();
        }
        return eventParameters;
    }

    /**
     * Skipped when analytics are absent; passes the impression data so value, currency and ad unit
     * name are filled.
     */
    private void sendFirebaseAdImpressionEvent(@Nullable ImpressionData impressionData) {
        if (null == mAnalytics) {
            return;
        }
        final JSONObject eventParameters = createFirebaseAdImpressionEvent(impressionData);
        mAnalytics.logEvent(4, "ad_impression", eventParameters, false, true);
    }
}
