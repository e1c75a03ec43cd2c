/*
 * Holds one stats row: the table name and column list used to create its table, and the values
 * inserted into it. Subclasses fix the table and columns in their constructor and fill the values
 * through put.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

import android.content.ContentValues;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsStore;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;

/**
 * One stats record: a row of its table, held as column values.
 */
public abstract class AppStatsDao {
    private final String table;
    private final String[] columns;
    private final ContentValues values = new ContentValues();
    private AppStatsDsOpType dsOperation = AppStatsDsOpType.APP_STATS_DS_INSERT;

    protected AppStatsDao(String table, String... columns) {
        this.table = table;
        this.columns = columns;
    }

    protected final void put(String column, Object value) {
        // Every value is stored as text, so a long 1500 becomes "1500" and an enum becomes its
        // constant name, while null stays a null column.
        values.put(column, value == null ? null : String.valueOf(value));
    }

    public String getTable() {
        return table;
    }

    public String[] getColumns() {
        return columns;
    }

    public ContentValues getValues() {
        return values;
    }

    public AppStatsDsOpType getDsOperation() {
        return dsOperation;
    }

    public void setDsOperation(AppStatsDsOpType dsOperation) {
        this.dsOperation = dsOperation;
    }

    public void setSessionKey(String sessionKey) {
        put("sessionKey", sessionKey);
    }

    /**
     * Key of the stats session open now, or null when none is.
     */
    public String getAppStatsSessionKey() {
        // Read fresh from the store on each call rather than kept in the record.
        return AppStatsStore.getSessionKey();
    }
}
