/*
 * Stand-in for the update-app library's com.vector.update_app.UpdateAppManager (not served).
 * The real manager needs an HTTP manager to ask the update URL; none is given by the app, so
 * update() only logs the URL it was built with.
 */
package com.vector.update_app;

import android.app.Activity;
import android.util.Log;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
    }

    public void update() {
        Log.w("UpdateAppManager", "no http manager to check " + updateUrl + " for " + activity);
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
