/*
 * Builds and posts one promotion notification on a new thread, since the icon and feature images
 * are fetched from URLs first. A failed image load leaves that image out and does not stop the
 * notification. A loaded feature image gives a big picture style with the long or short text as
 * summary; without it, a long text gives a big text style. On Android O and later, the promotions
 * channel is created first, named after the app. The id keys both the notification and its tap
 * intent, so separate ids stay separate notifications.
 */
package com.syrenex.customnotification.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Posts a promotion notification: the title and short text, the long text as its expanded text
 * when given, and the icon and feature images from their URLs when they load (off the main
 * thread). A tap opens the promoted app's URL.
 */
public class ShowNotificationTask implements Runnable {

    static final String CHANNEL_ID = "promotions";

    private final Context context;
    private final String icon, title, shortDesc, longDesc, feature, appUrl;
    private final int id;

    public ShowNotificationTask(Context context, String icon, String title, String shortDesc, String longDesc,
                                String feature, String appUrl, int id) {
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.shortDesc = shortDesc;
        this.longDesc = longDesc;
        this.feature = feature;
        this.appUrl = appUrl;
        this.id = id;
    }

    @Override
    public void run() {
        // run only starts the thread and returns at once, so the network reads never block the
        // caller's thread.
        new Thread(this::show).start();
    }

    private void show() {
        Bitmap iconBitmap = loadBitmap(icon);
        Bitmap featureBitmap = loadBitmap(feature);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // Channels exist from Android O on, and a notification posted there without a valid
            // channel is not shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(shortDesc)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        if (iconBitmap != null) {
            builder.setLargeIcon(iconBitmap);
        }
        if (featureBitmap != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(featureBitmap)
                    .setSummaryText(longDesc != null ? longDesc : shortDesc));
        } else if (longDesc != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(longDesc));
        }
        manager.notify(id, builder.build());
    }

    /**
     * Returns null when the fetch fails (a null or malformed URL throws MalformedURLException, an
     * IOException, and a 404 throws FileNotFoundException) or when BitmapFactory cannot decode the
     * bytes.
     */
    private static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
