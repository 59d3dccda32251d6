/*
 * Posts a reminder notification with fixed title and text from string resources each time its
 * broadcast arrives. It creates the notification channel on Android 8.0 and later, using the same
 * channel id as QuoteNotification, so both share one channel and its settings. It builds a tap
 * action that opens MainActivity and posts under its own fixed id, so a repeated reminder replaces
 * one that is still showing.
 */
package com.norderex.budgettrackermoneyfinance.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;

public class ReminderNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("action", "action:" + intent.getAction());
        Log.d("run", "run" + context);
        Log.w("run", "run w");

        NotificationCompat.Builder mBuilder;
        NotificationManager mNotificationManager;
        // This channel id is shared with QuoteNotification; the name and description written last
        // are the ones the channel shows.
        String CHANNEL_ID = "41961";// The id of the channel.
        CharSequence name = "channel name";
        String Description = "channel_description";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableLights(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }


        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentPendingIntent;
        // Request code 599 keeps this tap action separate from the quote notification's;
        // FLAG_IMMUTABLE is used from API 23 and FLAG_UPDATE_CURRENT before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            contentPendingIntent = PendingIntent.getActivity(context, 599, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        else
            contentPendingIntent = PendingIntent.getActivity(context, 599, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.reminder)
                .setContentTitle(context.getResources().getString(R.string.notification_title))
                .setContentText(context.getResources().getString(R.string.notification_description))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true)
                .setNumber(1)
                .setColorized(true)
                .setColor(Color.parseColor("#F9622A"));


        mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Id 4929 differs from the quote notification's 19, so both can be on screen at once.
        mNotificationManager.notify(4929, mBuilder.build());
    }

}
