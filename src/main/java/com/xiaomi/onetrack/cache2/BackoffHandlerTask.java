package com.xiaomi.onetrack.cache2;

/**
 * The first start of the uploader trims the events that are too old to send.
 */
public class BackoffHandlerTask implements Runnable {
    private final BackoffHandler handler;

    public BackoffHandlerTask(BackoffHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BackoffHandler.getStarted(handler).compareAndSet(false, true)) {
            EventStore.getInstance().scheduleTrim();
        }
    }
}
