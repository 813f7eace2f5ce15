package com.privotec.ttplugins.tt_plugins_banners;

import org.json.JSONObject;

/** Implemented by the game that hosts the plug-in; receives each banner impression's revenue data. */
public interface TTPBannersDelegate {
    void onBannersILRD(JSONObject parameters);
}
