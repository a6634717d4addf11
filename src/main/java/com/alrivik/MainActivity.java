/*
 * Entry activity that never stays open: it marks the app as started, then either just finishes or
 * forwards its launch intent to BrowserActivity and finishes. Of its two StartupStats spans, only
 * startup_t2_1 is closed here.
 */
package com.alrivik;

import android.content.Intent;
import android.os.Bundle;

import com.alrivik.app.AppState;
import com.alrivik.main.ActivityHolder;
import com.alrivik.stats.startup.StartupStats;

import hugo.weaving.DebugLog;

public class MainActivity extends BaseActivity {
    @Override
    @DebugLog
    protected void onCreate(Bundle bundle) {
        StartupStats.begin("startup", "startup_t2");
        StartupStats.begin("startup", "startup_t2_1");
        super.onCreate(bundle);
        AppState.started = true;
        boolean resumeExisting = true;
        ActivityHolder tracker = ActivityHolder.getInstance();
        Intent intent = getIntent();
        // It finishes without launching only when ActivityHolder still holds a live activity, this
        // one is not the task root and the action is MAIN. Otherwise a copy of the intent keeps
        // its action, data and extras.
        if (tracker.activityRef == null || tracker.activityRef.get() == null || isTaskRoot() || !Intent.ACTION_MAIN.equals(intent.getAction())) {
            resumeExisting = false;
        }
        if (!resumeExisting) {
            Intent launchIntent;
            if (intent != null) {
                launchIntent = new Intent(intent);
                launchIntent.setClass(this, BrowserActivity.class);
            } else {
                launchIntent = new Intent(this, BrowserActivity.class);
            }
            startActivity(launchIntent);
        }
        finish();
        StartupStats.end("startup", "startup_t2_1");
    }
}
