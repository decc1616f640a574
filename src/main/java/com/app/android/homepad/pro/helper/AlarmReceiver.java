/*
 * Turns an incoming broadcast into a high-priority notification. Its text comes from the intent's
 * message extra. Tapping it opens the splash screen, flagged as coming from a notification.
 */
package com.app.android.homepad.pro.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Notification id; it starts at zero and rises by one after each post, so repeated broadcasts
     * to the same receiver object post separate notifications instead of replacing one.
     */
    private int MID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        long when = System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, SplashScreenActivity.class);
        i.putExtra("is_from_notification", true);

        // CLEAR_TOP makes an already running splash activity in the task come forward with the
        // activities above it closed, instead of stacking another copy on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent and refreshes
        // its extras each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Without a message extra, the notification shows empty text.
        String message = "";
        if (intent.hasExtra("message")) {
            message = intent.getExtras().getString("message");
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.intercom_push_icon)
                .setContentTitle("homePad")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message).setSound(notificationSound).setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        notificationManager.notify(MID, notificationBuilder.build());
        MID++;

    }

}
