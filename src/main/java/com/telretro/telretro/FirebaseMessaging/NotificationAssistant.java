/*
 * Posts system notifications that open MainActivity when tapped. displayNotification builds the
 * tap intent and bumps a shared static counter, used as both PendingIntent request code and
 * notification id. On Oreo and later it first registers the channel named in resources, then posts
 * through NotificationManager. displayNotification2 posts with a fixed channel id, request code
 * and notification id through NotificationManagerCompat, so repeated calls replace one another.
 */
package com.telretro.telretro.FirebaseMessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;

public class NotificationAssistant {
    /**
     * Shared by every call of displayNotification and never reset. It starts at 0, so the first
     * notification gets id 1 and the second id 2. After Integer.MAX_VALUE increments it wraps to
     * negative values.
     */
    public static int notificationNumber;
    public static void displayNotification(Context mContext, String notificationTitle, String notificationBody, String profileImageURL)
    {
        Intent intent = new Intent(mContext, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are finished and it is
        // brought forward instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification's number is its request code, so each has its own PendingIntent, which
        // FLAG_ONE_SHOT lets fire only once; FLAG_IMMUTABLE, as SDK 31 and later ask.
        notificationNumber += 1;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationNumber, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = mContext.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(mContext, channelId)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationBody)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since Android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists makes no duplicate, so repeating this on
            // every call still leaves one channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Each call posts under a fresh counter value, so it adds a separate notification instead
        // of replacing the previous one.
        notificationManager.notify(notificationNumber, notificationBuilder.build());
    }

    public static void displayNotification2(Context mContext, String notificationTitle, String notificationBody)
    {
        String CHANNEL_ID = "PLTSKL";
        Intent intent = new Intent(mContext, MainActivity.class);

        // The request code is fixed at 100 and FLAG_CANCEL_CURRENT is set, so each call cancels
        // the previous PendingIntent and builds a new one. Only the latest tap intent stays live.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        // The id is fixed at 1, so each call replaces the notification this method posted before
        // rather than adding another.
        notificationManager.notify(1, builder.build());
    }
}
