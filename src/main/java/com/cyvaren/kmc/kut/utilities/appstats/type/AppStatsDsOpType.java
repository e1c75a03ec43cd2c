package com.cyvaren.kmc.kut.utilities.appstats.type;

/**
 * Datastore operation a stats record asks for.
 */
public enum AppStatsDsOpType {
    APP_STATS_DS_INSERT
}
