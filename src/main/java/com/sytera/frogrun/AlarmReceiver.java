/*
 * Posts the game's reminder notification when the alarm broadcast arrives: it makes sure the
 * reminder channel exists, then builds a notification that opens FrogRunActivity when tapped and
 * clears itself.
 */
package com.sytera.frogrun;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm FrogRunActivity schedules and posts a notification that opens the
 * game.
 */
public class AlarmReceiver extends BroadcastReceiver {

    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel on each alarm ensures it exists before notify is called, whichever
        // alarm comes first.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT));

        Intent open = new Intent(context, FrogRunActivity.class);
        // The receiver's context is not an activity, so the launch must start in a new task.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The fixed id means a new reminder replaces any earlier one still shown.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
