/*
 * Turns a push message map into a Notification. It picks a channel from the message type, copies
 * the map's entries into intent extras, and sets title, text, icons and color. Tapping opens the
 * app's main activity with those extras, or a VIEW intent when the message carries a link.
 * ensureNotificationChannel creates the default channel on first use and returns false only when
 * the NotificationManager is unavailable, in which case buildNotification returns null.
 */
package app.integration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.is.android.views.MainCalbeRio;

import app.config3.BooleanIds;
import app.config3.IntegerIds2;
import app.notifications2.NotificationChannels;
import app.push2.PushMessageType;
import app.resources4.ColorIds;
import app.resources4.DrawableIds;
import app.windowmode.NotificationBuilder;
import logging.Logger2;

import java.util.Map;

public class NotificationFactory {

    /**
     * Every key and value in msg must be a String, or the casts throw ClassCastException. Null is
     * returned only when the default channel is needed and cannot be ensured.
     */
    public static Notification buildNotification(Map<?, ?> msg, PushMessageType type, Context context) {
        NotificationBuilder.Builder builder;
        String title = (String) msg.get("title");
        String body = (String) msg.get("message");
        String url = (String) msg.get("link");
        // With the boolResH flag on, any message carrying message_code becomes a disruption,
        // overriding the given type.
        if (context.getResources().getBoolean(BooleanIds.boolResH) && msg.get("message_code") != null) {
            type = PushMessageType.DISRUPTION;
        }
        if (type != null) {
            switch (type) {
                case DISRUPTION:
                    builder = new NotificationBuilder.Builder(context, "DISRUPTION");
                    break;
                case GIRO_PUSH_NOTIF:
                    builder = new NotificationBuilder.Builder(context, "GIRO_PUSH_NOTIF");
                    break;
                // Types without their own channel use the default channel and are reported as
                // unsupported, but the notification is still built.
                default:
                    if (!ensureNotificationChannel(context)) {
                        return null;
                    }
                    builder = new NotificationBuilder.Builder(context, context.getString(NotificationChannels.getMaxChannelCount()));
                    Logger2.reportException(new IllegalStateException("Unsupported notification type: " + type.name()));
                    break;
            }
        } else if (!ensureNotificationChannel(context)) {
            return null;
        } else {
            builder = new NotificationBuilder.Builder(context, context.getString(NotificationChannels.getMaxChannelCount()));
        }
        Bundle bundle = new Bundle();
        for (Object keyObject : msg.keySet()) {
            String key = (String) keyObject;
            bundle.putString(key, (String) msg.get(key));
        }
        int resid = DrawableIds.notificationIcon;
        builder.setTitle(title);
        builder.setText(body);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), IntegerIds2.largeIcon));
        builder.setSmallIcon(resid);
        builder.setColor(context.getResources().getColor(ColorIds.notificationColor));
        // Prefers the app's ".MAIN" action; if no activity resolves it, falls back to an explicit
        // MainCalbeRio intent.
        Intent notIntent = new Intent(context.getPackageName() + ".MAIN");
        notIntent.addFlags(536870912);
        notIntent.addFlags(67108864);
        if (notIntent.resolveActivity(context.getPackageManager()) == null) {
            notIntent = new Intent(context, MainCalbeRio.class);
        }
        notIntent.putExtras(bundle);
        // A non-empty link replaces the main-activity intent completely, so the copied extras are
        // not delivered with it.
        if (!TextUtils.isEmpty(url)) {
            notIntent = new Intent("android.intent.action.VIEW");
            notIntent.addCategory("android.intent.category.DEFAULT");
            notIntent.addCategory("android.intent.category.BROWSABLE");
            notIntent.setData(Uri.parse(url));
        }
        // Request code 0 is used for every notification built here.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, notIntent, 335544320));
        return builder.build();
    }

    public static boolean ensureNotificationChannel(Context context) {
        NotificationChannel channel;
        NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);
        if (mNotificationManager == null) {
            return false;
        }
        String channelId = context.getString(NotificationChannels.getMaxChannelCount());
        String channelName = context.getString(NotificationChannels.getDefaultNameResValue());
        // An existing channel is left as it is, so its name and importance are not updated; only a
        // missing one is created.
        if (mNotificationManager.getNotificationChannel(channelId) == null) {
            channel = new NotificationChannel(channelId, channelName, 4);
        } else {
            channel = null;
        }
        if (channel == null) {
            return true;
        }
        mNotificationManager.createNotificationChannel(channel);
        return true;
    }
}
