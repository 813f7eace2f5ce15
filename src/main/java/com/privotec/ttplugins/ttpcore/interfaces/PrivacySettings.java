/*
 * Privacy answers the host supplies; the tests change them between requests and check that the ad
 * SDKs follow.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;

/** Implemented by the host. */
public interface PrivacySettings {
    AudienceMode getAudienceMode();

    ConsentType getConsent();

    String getVersion();

    boolean isCcpaJurisdiction();
}
