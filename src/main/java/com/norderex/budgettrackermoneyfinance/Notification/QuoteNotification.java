/*
 * Posts a quote notification each time its broadcast arrives, picking the next quote from a string
 * array by a counter kept in shared preferences. onReceive creates the notification channel on
 * Android 8.0 and later and builds a tap action that opens MainActivity. It then asks getNextQuote
 * for the text and posts it under a fixed id, so a new quote replaces one that is still showing.
 * The channel id is the same one ReminderNotification uses.
 */
package com.norderex.budgettrackermoneyfinance.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;

public class QuoteNotification extends BroadcastReceiver {

    /**
     * Advances the counter in the "open_number" file and returns the quote at that index. The
     * stored default is -1, so the first call reads index 0 and later calls read 1, 2 and so on up
     * to 99.
     */
    private String getNextQuote(Context context) {
        TypedArray quotes = context.getResources().obtainTypedArray(R.array.quotes);
        SharedPreferences.Editor count_editor = context.getSharedPreferences("open_number", Context.MODE_PRIVATE).edit();

        int launchCount = context.getSharedPreferences("open_number", Context.MODE_PRIVATE).getInt("launchCount", -1);
        launchCount++;

        count_editor.putInt("launchCount", launchCount);
        count_editor.apply();
        // clear() followed by apply() removes every key in the file, including the 99 just
        // written, so the next call reads -1 again and restarts at index 0.
        if (launchCount >= 99) {
            count_editor.clear();
            count_editor.apply();
        }
        // Uses the count from this call even right after the file was cleared, so index 99 is read
        // once per cycle.
        String quote = (String) quotes.getText(launchCount);
        // A TypedArray must be recycled after use; the quote has already been read out of it.
        quotes.recycle();
        return quote;


    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("action", "action:" + intent.getAction());
        Log.d("run", "run" + context);
        Log.w("run", "run w");


        NotificationCompat.Builder mBuilder;
        NotificationManager mNotificationManager;
        String CHANNEL_ID = "41961";// The id of the channel.
        CharSequence name = "channel name";
        String Description = "channel_description";
        // Channels exist only from Android 8.0; creating one again with the same id does not add a
        // second channel.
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
        // If MainActivity is already in the task, the activities above it are closed and it is
        // brought to the front.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentPendingIntent;
        // FLAG_IMMUTABLE is available from API 23; older versions use FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            contentPendingIntent = PendingIntent.getActivity(context, 56999, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        else
            contentPendingIntent = PendingIntent.getActivity(context, 56999, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        String quote = getNextQuote(context);
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_quote)
                .setContentTitle(context.getString(R.string.quote_noification_title))
                .setContentText(quote)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(quote))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentPendingIntent)
                .setAutoCancel(true)
                .setNumber(1)
                .setColorized(true)
                .setColor(Color.parseColor("#F9622A"));


        mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Fixed id 19, so each new quote replaces the previous one while it is still shown.
        mNotificationManager.notify(19, mBuilder.build());
    }

}
