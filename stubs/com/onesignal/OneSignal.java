package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (a notification service, not rebuilt here): init does
 * nothing.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Does nothing here, whereas OneSignal registers the device for push.
         */
        public void init() {
        }
    }
}
