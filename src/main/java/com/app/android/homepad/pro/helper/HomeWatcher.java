/*
 * Turns the system-dialogs broadcast into listener calls. Once startWatch registers the receiver,
 * the "reason" extra of each broadcast is matched: "homekey" goes to onHomePressed and
 * "recentapps" to onHomeLongPressed.
 */
package com.app.android.homepad.pro.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.android.homepad.pro.listener.OnHomePressedListener;

/**
 * Reports Home (short press) and Recent apps (long press) through the system-dialogs broadcast.
 */
public class HomeWatcher {

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Ignores broadcasts with no reason and any that arrive before a listener is set;
            // other reasons fall through both branches.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    /**
     * Registers on the constructor's context; nothing is reported before this call.
     */
    public void startWatch() {
        context.registerReceiver(receiver, filter);
    }
}
