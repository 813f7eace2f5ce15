package com.privotec.ttplugins.ttpcore.enums;

// PPA is consent to personalized ads.
public enum ConsentType {
    UA, NE, PA, PPA
}
