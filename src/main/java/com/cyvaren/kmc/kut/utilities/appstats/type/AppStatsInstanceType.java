package com.cyvaren.kmc.kut.utilities.appstats.type;

/**
 * Kind of SDK object a stats client reports for.
 */
public enum AppStatsInstanceType {
    INST_TYPE_IMAGE_CAPTURE
}
