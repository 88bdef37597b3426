package com.xiaomi.gamecenter.sdk.statistics;

/**
 * Stand-in for the game-center SDK's page-view event.
 */
public class OneTrackEventBean {
    final String pageName;
    final String eventName;
    final String eventId;

    OneTrackEventBean(String pageName, String eventName, String eventId) {
        this.pageName = pageName;
        this.eventName = eventName;
        this.eventId = eventId;
    }

    public static class Builder {
        private String pageName = "";
        private String eventName = "";
        private String eventId = "";

        public Builder curpageName(String name) {
            this.pageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            this.eventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            this.eventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(pageName, eventName, eventId);
        }
    }
}
