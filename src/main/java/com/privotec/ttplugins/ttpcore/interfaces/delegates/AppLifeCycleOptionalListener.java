/*
 * Lifecycle hooks with empty defaults, so implementers override only what they need.
 */
package com.privotec.ttplugins.ttpcore.interfaces.delegates;

public interface AppLifeCycleOptionalListener {
    default void onDestroy() {
    }
}
