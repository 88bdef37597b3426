/*
 * Uploads cached event records in bounded rounds once the device, network policy and a non-empty
 * record count all allow it. upload() first calls checkPreconditions(), then loops: it prunes
 * expired rows, queries a batch, passes each record's data to HttpClient.isUrlReachable, and
 * deletes or marks the records by id according to the result. All database work goes through the
 * shared EventDatabase singleton.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.cache.upload.UploadBatch;
import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkPolicy;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class CacheUploader {
    private static final String TAG = null;

    /**
     * Limit on query rounds in one upload run.
     */
    private static final int MAX_QUERY_TIMES = 20;

    /**
     * The whole run is wrapped in a catch of Throwable, so any failure, Errors included, is logged
     * with its message and the method simply returns.
     */
    public static void upload() {
        try {
            if (!checkPreconditions()) {
                return;
            }

            Logger.debug(StringDecoder.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 81));

            int count = 0;
            // count only advances on rounds that returned records, so at most 20 non-empty batches
            // are handled per call.
            while (count < MAX_QUERY_TIMES) {
                // Expired rows are pruned at the start of every round, before the next batch is
                // queried.
                EventDatabase.getInstance().deleteExpired();

                final UploadBatch batch = EventDatabase.getInstance().queryRecords();
                // A null batch ends the whole run at once rather than just this round.
                if (batch == null) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 183),
                            StringDecoder.decode(new byte[]{}, 213));
                    return;
                } else {
                    if (batch.records != null && batch.records.size() > 0) {
                        ArrayList<Integer> expired = new ArrayList<>();
                        ArrayList<Integer> nonExpired = new ArrayList<>();

                        // Ids for which isUrlReachable returns true are collected for deletion;
                        // all others are collected to be marked as uploaded.
                        for (EventRecord record: batch.records) {
                            boolean ineffective = HttpClient.isUrlReachable(record.getData());
                            int id = record.getId();
                            if (ineffective) {
                                expired.add(id);
                            } else {
                                nonExpired.add(id);
                            }
                        }

                        // Empty id lists skip the database call entirely.
                        if (expired.size() > 0) {
                            EventDatabase.getInstance().deleteByIds(expired);
                        }

                        if (nonExpired.size() > 0) {
                            EventDatabase.getInstance().markUploaded(nonExpired);
                        }

                        count++;
                        // A batch flagged finished stops the loop early, e.g. after the 3rd round
                        // even though the limit is 20.
                        if (batch.finished) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 99),
                                    StringDecoder2.decode(new byte[]{}, 193));
                            break;
                        }
                    } else {
                        // A batch with a null or empty record list also ends the loop.
                        Logger.debug(StringDecoder.decode(new byte[]{}, 183),
                                StringDecoder.decode(new byte[]{}, 213));
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 83),
                    StringDecoder.decode(new byte[]{}, 53) + throwable.getMessage());
        }
    }

    /**
     * Checks run in order and the first one that fails logs and returns false, so later checks,
     * such as the record count query, are skipped.
     */
    private static boolean checkPreconditions() {
        if (DeviceStatus.isRestricted(StringDecoder2.decode(new byte[]{}, 78))) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 1),
                    StringDecoder2.decode(new byte[]{}, 48));
            return false;
        }

        if (!NetworkPolicy.isUploadAllowed()) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 226),
                    StringDecoder.decode(new byte[]{}, 26));
            return false;
        }

        if (EventDatabase.getInstance().getRecordCount() == 0) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 28),
                    StringDecoder2.decode(new byte[]{}, 100));
            return false;
        }

        return true;
    }

}
