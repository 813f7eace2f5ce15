/*
 * Host-reported audience; the tests treat both CHILDREN values as child-directed.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum AudienceMode {
    CHILDREN, MIXED_CHILDREN, MIXED_ADULTS, NON_CHILDREN
}
