/*
 * Drives TTPRealAdsBannersProvider under Robolectric with host services whose analytics, listener
 * and delegate record into lists and a queue, then asserts on what was recorded. Helpers build a
 * provider at three depths: created, configured and loaded. Each later depth runs the earlier one
 * and idles the main looper. The privacy answers live in fields read on every call, so a test can
 * change them between requests. Each test uses its own ad-unit key, and the lifecycle manager is
 * destroyed after every test.
 */
package com.privotec.ttplugins.tt_plugins_banners.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;
import com.privotec.ttplugins.tt_plugins_banners.TTPBannersDelegate;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.AppInfo;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TTPRealAdsBannersProviderTest {
    // Each analytics event as "targets name params", each listener call by name.
    private final List<String> mEvents = new ArrayList<>();
    private final List<String> mCalls = new ArrayList<>();
    /**
     * A blocking queue, so poll can wait a bounded time for a delegate call.
     */
    private final LinkedBlockingQueue<JSONObject> mIlrd = new LinkedBlockingQueue<>();
    /**
     * JUnit builds a fresh instance for each test, so the activity, lists and services start empty
     * every time.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TTPAppLifeCycleMgr mLifeCycleMgr = new TTPAppLifeCycleMgr();
    private final TTPServiceManager.ServiceMap mServices = new TTPServiceManager.ServiceMap();
    /**
     * Read by the PrivacySettings below on each call, so assigning them changes what the next
     * request forwards.
     */
    private AudienceMode mAudienceMode = AudienceMode.NON_CHILDREN;
    private ConsentType mConsent = ConsentType.PPA;
    private boolean mCcpa;

    public TTPRealAdsBannersProviderTest() {
        mServices.put(TTPAppLifeCycleMgr.class, mLifeCycleMgr);
        mServices.put(AppInfo.class, new AppInfo() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }
        });
        mServices.put(Analytics.class, new Analytics() {
            @Override
            public void logEvent(int targets, String eventName, JSONObject eventParams, boolean timed, boolean internal) {
                mEvents.add(targets + " " + eventName + " " + eventParams);
            }
        });
        mServices.put(PrivacySettings.class, new PrivacySettings() {
            @Override
            public AudienceMode getAudienceMode() {
                return mAudienceMode;
            }

            @Override
            public ConsentType getConsent() {
                return mConsent;
            }

            @Override
            public String getVersion() {
                return "v1";
            }

            @Override
            public boolean isCcpaJurisdiction() {
                return mCcpa;
            }
        });
    }

    /**
     * Tears down whatever registered with the lifecycle manager during the test, so that test's
     * provider stops reacting to later impressions.
     */
    @After
    public void destroy() {
        mLifeCycleMgr.onDestroy();
    }

    /**
     * The key is put rather than written into JSON text, so any string, even an empty one, can be
     * tried; the configuration lists two test devices.
     */
    private TTPRealAdsBannersProvider create(String key) throws Exception {
        return new TTPRealAdsBannersProvider(new JSONObject().put("bannersAdMobKey", key),
                new JSONObject("{\"testDevices\":[\"device-1\",\"device-2\"]}"), mServices,
                new TTPBannersProvider.Listener() {
                    @Override
                    public void onInit() {
                        mCalls.add("onInit");
                    }

                    @Override
                    public void onLoad() {
                        mCalls.add("onLoad");
                    }

                    @Override
                    public void onFailed() {
                        mCalls.add("onFailed");
                    }
                }, MoPubView.MoPubAdSize.HEIGHT_50, new TTPBannersDelegate() {
                    @Override
                    public void onBannersILRD(JSONObject parameters) {
                        mIlrd.add(parameters);
                    }
                });
    }

    /**
     * The empty configuration leaves the constructor's key in place, and the idle lets the queued
     * setup finish.
     */
    private TTPRealAdsBannersProvider configured(String key) throws Exception {
        TTPRealAdsBannersProvider provider = create(key);
        provider.updateConfiguration(new JSONObject());
        idle();
        return provider;
    }

    private TTPRealAdsBannersProvider loaded(String key) throws Exception {
        TTPRealAdsBannersProvider provider = configured(key);
        provider.request();
        idle();
        return provider;
    }

    /**
     * Runs what is queued on the main looper; the first test shows that onInit is only seen after
     * this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String event) {
        int count = 0;
        for (String logged : mEvents) {
            // The trailing space makes the match exact: 4 adShow counts 4 adShow {...} but not 4
            // adShowFailed {...}.
            count += logged.startsWith(event + " ") ? 1 : 0;
        }
        return count;
    }

    // The parameters of the last event logged under "targets name".
    private JSONObject params(String event) throws Exception {
        JSONObject params = null;
        for (String logged : mEvents) {
            if (logged.startsWith(event + " ")) {
                // Later matches overwrite earlier ones, and null comes back when none match. For 4
                // adIsReady, which has 11 characters, the JSON starts at index 12.
                params = new JSONObject(logged.substring(event.length() + 1));
            }
        }
        return params;
    }

    private static Object extrasDevice(View view) {
        // Throws ClassCastException if the view is not a MoPubView.
        return ((MoPubView) view).getLocalExtras().get("testDevices");
    }

    @Test
    public void configureBuildsTheViewWithTheFirstTestDeviceAndCallsOnInit() throws Exception {
        TTPRealAdsBannersProvider provider = create("unit-configure");
        // A request before any configuration must call no listener method.
        provider.request();
        idle();
        assertTrue(mCalls.isEmpty());
        provider.updateConfiguration(new JSONObject());
        idle();
        assertEquals(Arrays.asList("onInit"), mCalls);
        // Only the first of the two test devices is placed in the extras, as a string.
        assertEquals("device-1", extrasDevice(provider.getView()));
    }

    @Test
    public void requestSwapsInTheLoadedViewOrReportsFailureOffline() throws Exception {
        TTPRealAdsBannersProvider provider = configured("unit-request");
        View initial = provider.getView();
        provider.request();
        idle();
        assertEquals(Arrays.asList("onInit", "onLoad"), mCalls);
        assertTrue(provider.isLoaded());
        View loadedView = provider.getView();
        // A successful load swaps in a new view, which carries the same test device.
        assertNotSame(initial, loadedView);
        assertEquals("device-1", extrasDevice(loadedView));
        // One request logs once to target 1 and once to target 4.
        assertEquals(1, count("1 Banner Ad Request"));
        assertEquals(1, count("4 adRequest"));
        assertTrue(params("4 adIsReady").getBoolean("isReady"));

        // With no active network the next request fails: onFailed is the third call, adIsReady
        // turns false, and the earlier loaded view stays in place.
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        provider.request();
        idle();
        assertEquals("onFailed", mCalls.get(2));
        assertFalse(params("4 adIsReady").getBoolean("isReady"));
        assertFalse(provider.isLoaded());
        assertSame(loadedView, provider.getView());
    }

    @Test
    public void impressionIsLoggedOncePerLoadOnShowOrAtLoadWhenShowing() throws Exception {
        TTPRealAdsBannersProvider provider = loaded("unit-show");
        // Loading alone logs no impression while nothing has been shown.
        assertEquals(0, count("1 Banner Ad Impression"));
        provider.notifyShow();
        provider.notifyShow();
        // A second notifyShow for the same load adds nothing.
        assertEquals(1, count("1 Banner Ad Impression"));
        provider.request();
        idle();
        // Once shown, a new load logs its impression at load time without another notifyShow.
        assertEquals(2, count("1 Banner Ad Impression"));
    }

    @Test
    public void onlyTheFirstClickIsLogged() throws Exception {
        TTPRealAdsBannersProvider provider = loaded("unit-click");
        provider.getView().performClick();
        provider.getView().performClick();
        // A second click on the same loaded banner adds nothing.
        assertEquals(1, count("1 Banner Ad Click"));
    }

    @Test
    public void impressionOfTheOwnAdUnitSendsRevenueEventsAndIlrd() throws Exception {
        configured("unit-ilrd");
        JSONObject impression = new JSONObject("{\"id\":\"imp-1\",\"network_name\":\"admob\",\"publisher_revenue\":0.0012345678,\"currency\":\"USD\",\"precision\":\"exact\"}");
        ImpressionsEmitter.send("unit-other", new ImpressionData(impression));
        // An impression for another ad unit logs nothing, and configuring alone logged nothing
        // either.
        assertTrue(mEvents.isEmpty());
        ImpressionsEmitter.send("unit-ilrd", new ImpressionData(impression));

        JSONObject withIlrd = params("4 adShow");
        assertEquals("imp-1", withIlrd.get("responseId"));
        assertEquals("admob", withIlrd.get("network"));
        // 0.0012345678 times one million is 1234.5678, which rounds to 1235, giving 0.001235; the
        // 1e-9 delta absorbs the float cast.
        assertEquals(0.001235, withIlrd.getDouble("revenue"), 1e-9);
        assertEquals("USD", withIlrd.get("currency"));
        assertEquals("exact", withIlrd.get("precision"));
        // The target-2 adShow carries NA for revenue, as happens when no ILRD is passed.
        assertEquals("NA", params("2 adShow").get("revenue"));
        // ad_impression carries the raw revenue, so the tighter 1e-12 delta applies.
        assertEquals(0.0012345678, params("4 ad_impression").getDouble("value"), 1e-12);
        JSONObject ilrd = mIlrd.poll(5, TimeUnit.SECONDS);
        assertEquals("imp-1", ilrd.get("responseId"));
        assertEquals(0.001235, ilrd.getDouble("revenue"), 1e-9);
        // The delegate is called exactly once for the impression.
        assertTrue(mIlrd.isEmpty());
    }

    @Test
    public void destroyStopsImpressionsAndClicks() throws Exception {
        TTPRealAdsBannersProvider provider = loaded("unit-destroy");
        // Cleared so the load's own events do not count.
        mEvents.clear();
        mLifeCycleMgr.onDestroy();
        provider.getView().performClick();
        ImpressionsEmitter.send("unit-destroy", new ImpressionData(new JSONObject("{\"id\":\"imp-1\"}")));
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void parametersKeyWinsIsKeptWhenAbsentAndDisableOrEmptyTurnsOff() throws Exception {
        TTPRealAdsBannersProvider provider = configured("unit-config");
        // A key in the parameters replaces the constructor's, and the empty update after it keeps
        // that key.
        provider.updateConfiguration(new JSONObject("{\"bannersAdMobKey\":\"unit-parameters\"}"));
        provider.updateConfiguration(new JSONObject());
        assertEquals("unit-parameters", ((MoPubView) provider.getView()).getAdUnitId());
        // Both disable and an empty key turn banners off. Each pass first re-enables with a key
        // and loads, so the switch-off is seen from a loaded state.
        for (String off : new String[]{"disable", ""}) {
            provider.updateConfiguration(new JSONObject("{\"bannersAdMobKey\":\"unit-parameters\"}"));
            provider.request();
            idle();
            assertTrue(provider.isLoaded());
            provider.updateConfiguration(new JSONObject().put("bannersAdMobKey", off));
            provider.updateConfiguration(new JSONObject());
            // An update without the key keeps banners off.
            assertFalse(provider.isLoaded());
            mCalls.clear();
            provider.request();
            idle();
            // While banners are off, a request reaches no listener method.
            assertTrue(mCalls.isEmpty());
        }
    }

    @Test
    public void requestForwardsConsentAndMintegralWaitsForALoad() throws Exception {
        TTPRealAdsBannersProvider provider = loaded("unit-consent");
        // After a load with PPA consent, Mintegral's pending consent has been applied as on.
        assertEquals(Integer.valueOf(MBridgeConstans.IS_SWITCH_ON), MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        for (AudienceMode mode : AudienceMode.values()) {
            mAudienceMode = mode;
            // No idle is needed: the child-directed tag is already set when request returns.
            provider.request();
            // Only CHILDREN and MIXED_CHILDREN count as child-directed.
            boolean child = mode == AudienceMode.CHILDREN || mode == AudienceMode.MIXED_CHILDREN;
            assertEquals(child ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                    MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        }

        mConsent = ConsentType.UA;
        mCcpa = true;
        provider.request();
        // UA consent sets the under-age tag to 1 and still counts as consent for AppLovin.
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(mActivity));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(mActivity));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(mActivity));
        // The keys come out in the order setConsent puts them, so the exact string can be
        // compared.
        assertEquals("{\"consentVersion\":\"v1\",\"npa\":false,\"ua\":true,\"ccpa\":true}", params("4 consentForwarded").toString());

        mConsent = ConsentType.PA;
        mCcpa = false;
        provider.request();
        // PA clears the under-age tag and AppLovin's consent.
        assertEquals(0, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(mActivity));
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(mActivity));
        assertFalse(AppLovinPrivacySettings.isDoNotSell(mActivity));
        // Mintegral keeps the previous value until the looper runs the next load; only then does
        // it turn off.
        assertEquals(Integer.valueOf(MBridgeConstans.IS_SWITCH_ON), MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        idle();
        assertEquals(Integer.valueOf(MBridgeConstans.IS_SWITCH_OFF), MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());

        mEvents.clear();
        mConsent = ConsentType.NE;
        provider.request();
        // NE forwards no consent event.
        assertEquals(0, count("4 consentForwarded"));
        mConsent = ConsentType.PPA;
        provider.request();
        mServices.remove(PrivacySettings.class);
        mEvents.clear();
        // A provider built with no PrivacySettings service leaves AppLovin consent off and logs no
        // consent event, even though a PPA request ran just before.
        loaded("unit-no-privacy");
        assertFalse(AppLovinPrivacySettings.hasUserConsent(mActivity));
        assertEquals(0, count("4 consentForwarded"));
    }
}
