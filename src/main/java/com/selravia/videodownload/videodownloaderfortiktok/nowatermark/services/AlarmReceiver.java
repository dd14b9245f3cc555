/*
 * Turns each broadcast it receives into a promotional notification: it builds one HTML message,
 * renders it in a collapsed and an expanded custom layout plus a big-text style, and posts the
 * result under a fixed id. Tapping the notification opens SplashActivity. The Context passed to
 * onReceive is kept in a field and used for the resource, intent and system-service lookups made
 * during that call.
 */
package com.selravia.videodownload.videodownloaderfortiktok.nowatermark.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.widget.RemoteViews;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.SplashActivity;

import java.util.Date;

import app.util.StringUtils;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive, so it refers to the context of the latest broadcast.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        StringBuilder builder = StringUtils.builderOf("<font color='");
        // getColor returns a packed colour int, and that int is appended as-is inside the font
        // color attribute.
        builder.append(context.getResources().getColor(R.color.colorPrimary));
        builder.append("' size=1><b>Download Watermark free Videos, Thumbnails, Music from TikTok, and more... </b></font>");
        String message = builder.toString();
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, null);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        Intent destinationIntent = new Intent(this.context, SplashActivity.class);
        destinationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches
        // this intent and request code before creating the new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, destinationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        bigTextStyle.bigText(Html.fromHtml(message));

        // The small layout becomes the collapsed view and the regular one the expanded view. Both
        // get the same HTML text, forced to black.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        RemoteViews smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
        remoteViews.setTextColor(R.id.tv_message, Color.BLACK);
        remoteViews.setTextViewText(R.id.tv_message, Html.fromHtml(message));
        smallRemoteViews.setTextColor(R.id.tv_small_message, Color.BLACK);
        smallRemoteViews.setTextViewText(R.id.tv_small_message, Html.fromHtml(message));

        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        notificationBuilder.setTicker(context.getString(R.string.app_name));
        // Overwritten by the later setWhen call before build(), so this value never reaches the
        // notification.
        notificationBuilder.setWhen(0);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setCustomContentView(smallRemoteViews);
        notificationBuilder.setCustomBigContentView(remoteViews);
        notificationBuilder.setContentTitle(this.context.getString(R.string.app_name));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSound(notificationSound);
        notificationBuilder.setStyle(bigTextStyle);

        // timeStamp ends up equal to the current time in milliseconds. If the parse threw, it
        // would stay 0.
        long timeStamp = 0;
        String dateString = String.valueOf(System.currentTimeMillis());
        try {
            timeStamp = (new Date(Long.parseLong(dateString))).getTime();
        } catch (Exception e) {
        }
        notificationBuilder.setWhen(timeStamp);
        // This replaces the launcher icon set earlier, because the last assignment before build() is
        // the one that counts.
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
        Notification notification = notificationBuilder.build();

        NotificationManager notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 101 is reused on every broadcast, so a new notification replaces the one already
        // shown instead of adding another.
        notificationManager.notify(101, notification);
    }

}
