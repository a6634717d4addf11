package com.alrivik;

import android.content.Intent;
import android.os.Bundle;

import com.alrivik.app.AppState;
import com.alrivik.base.stat.StartupTracer;
import com.alrivik.init.ActivityTracker;
import com.alrivik.init.ActivityTrackers;

import hugo.weaving.DebugLog;

/**
 * Launch entry that never stays on screen: it either forwards to BrowserActivity or just finishes.
 */
public class MainActivity extends BaseActivity {
    @Override
    @DebugLog
    protected void onCreate(Bundle bundle) {
        StartupTracer.begin("startup", "startup_t2");
        StartupTracer.begin("startup", "startup_t2_1");
        super.onCreate(bundle);
        AppState.started = true;
        boolean resumeExisting = true;
        ActivityTracker tracker = ActivityTrackers.get();
        Intent intent = getIntent();
        // Starts nothing only when a tracked activity is still alive, this is not the task root,
        // and the action is MAIN.
        if (tracker.activityRef == null || tracker.activityRef.get() == null || isTaskRoot() || !"android.intent.action.MAIN".equals(intent.getAction())) {
            resumeExisting = false;
        }
        if (!resumeExisting) {
            Intent launchIntent;
            if (intent != null) {
                // Copies the launch intent so its action, data and extras reach BrowserActivity.
                launchIntent = new Intent(intent);
                launchIntent.setClass(this, BrowserActivity.class);
            } else {
                launchIntent = new Intent(this, BrowserActivity.class);
            }
            startActivity(launchIntent);
        }
        finish();
        // Only the t2_1 span ends here; t2 stays open.
        StartupTracer.end("startup", "startup_t2_1");
    }
}
