package com.xiaomi.onetrack.database;

/**
 * Fetches the cloud config when it is missing or has expired.
 */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.checkAndFetch();
    }
}
