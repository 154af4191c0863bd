/*
 * Stand-in for com.baidu.idl.face.platform.LivenessTypeEnum of the Baidu face-liveness SDK (a vendor
 * library not served by any registry): the liveness actions a user can be asked to perform.
 * InitLivenessExpActivity picks them by index 0..6 from values().
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
