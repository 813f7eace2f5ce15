package com.privotec.ttplugins.ttpcore.interfaces;

import org.json.JSONObject;

/** Implemented by the host; targets is a bit mask of the analytics services to log to. */
public interface Analytics {
    void logEvent(int targets, String eventName, JSONObject eventParams, boolean timed, boolean internal);
}
