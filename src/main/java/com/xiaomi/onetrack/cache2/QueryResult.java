package com.xiaomi.onetrack.cache2;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One read of the event store: the events, their count and row ids, and whether they were the last ones.
 */
public class QueryResult {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public QueryResult(JSONArray data, int count, ArrayList<Long> ids, boolean isLast) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
