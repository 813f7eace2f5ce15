/*
 * Puts four services into a ServiceMap and builds a TTPRealAdsBannersProvider from an ad-unit key,
 * test devices, a printing listener and a delegate. It then drives the provider in order on the
 * Robolectric main looper. Configuration and request each queue work on that looper, so each is
 * followed by an idle before the next step depends on its result. The delegate releases a latch so
 * the run can wait for the revenue data. The lifecycle manager placed among the services ends the
 * run.
 */
package com.privotec.ttplugins.tt_plugins_banners;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mopub.mobileads.MoPubView;
import com.privotec.ttplugins.tt_plugins_banners.providers.TTPBannersProvider;
import com.privotec.ttplugins.tt_plugins_banners.providers.TTPRealAdsBannersProvider;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.AppInfo;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, run under Robolectric: services in, then configure, request, show, click, wait
 * for the impression's revenue data, and destroy. Start it with mvn -q test -Dtest=BannersExample.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity from creation through to resumed, so AppInfo hands out a live
        // activity.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPAppLifeCycleMgr lifeCycleMgr = new TTPAppLifeCycleMgr();
        TTPServiceManager.ServiceMap services = new TTPServiceManager.ServiceMap();
        services.put(AppInfo.class, new AppInfo() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        services.put(Analytics.class, new Analytics() {
            @Override
            public void logEvent(int targets, String eventName, JSONObject eventParams, boolean timed, boolean internal) {
                System.out.println("analytics [" + targets + "] " + eventName + " " + eventParams);
            }
        });
        services.put(TTPAppLifeCycleMgr.class, lifeCycleMgr);
        // A non-child audience with personalised-ads consent, version 1 and no CCPA.
        services.put(PrivacySettings.class, new PrivacySettings() {
            @Override
            public AudienceMode getAudienceMode() {
                return AudienceMode.NON_CHILDREN;
            }

            @Override
            public ConsentType getConsent() {
                return ConsentType.PPA;
            }

            @Override
            public String getVersion() {
                return "1";
            }

            @Override
            public boolean isCcpaJurisdiction() {
                return false;
            }
        });
        final CountDownLatch ilrdReceived = new CountDownLatch(1);
        // The ad-unit key sits under bannersAdMobKey; the tests show the first of the testDevices
        // going into the view's local extras.
        TTPRealAdsBannersProvider provider = new TTPRealAdsBannersProvider(
                new JSONObject("{\"bannersAdMobKey\": \"example-banner-unit\"}"),
                new JSONObject("{\"testDevices\": [\"example-test-device\"]}"),
                services,
                new TTPBannersProvider.Listener() {
                    @Override
                    public void onInit() {
                        System.out.println("listener onInit");
                    }

                    @Override
                    public void onLoad() {
                        System.out.println("listener onLoad");
                    }

                    @Override
                    public void onFailed() {
                        System.out.println("listener onFailed");
                    }
                },
                MoPubView.MoPubAdSize.HEIGHT_50,
                new TTPBannersDelegate() {
                    @Override
                    public void onBannersILRD(JSONObject parameters) {
                        System.out.println("delegate onBannersILRD " + parameters);
                        ilrdReceived.countDown();
                    }
                });

        // An empty configuration keeps the constructor's key; idling runs the queued setup, after
        // which onInit prints.
        provider.updateConfiguration(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        provider.request();
        shadowOf(Looper.getMainLooper()).idle();
        // The tests show that a banner marked as shown once it has loaded logs one impression.
        provider.notifyShow();
        // getView is read after the request, so the click lands on the loaded view.
        provider.getView().performClick();
        // await gives false after five seconds without data; the result is ignored and the run
        // goes on to destroy.
        ilrdReceived.await(5, TimeUnit.SECONDS);
        lifeCycleMgr.onDestroy();
        System.out.println("destroyed");
    }
}
