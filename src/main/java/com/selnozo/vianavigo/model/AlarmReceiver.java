/*
 * Handles the broadcast sent by an Alarm's PendingIntent. It reads the roadmap and the minute
 * delay from the extras, shows a long toast, and posts a notification whose tap opens
 * RoadmapActivity with that roadmap. Any exception stops the handling at that point and is only
 * printed, so the receiver never throws.
 */
package com.selnozo.vianavigo.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.activity.RoadmapActivity;

import java.util.UUID;

public class AlarmReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {

        try
        {
        Bundle bundle = intent.getExtras();
        Intent roadmapActivity = new Intent(context, RoadmapActivity.class);

        // Null extras make this throw, which the catch below absorbs; when no roadmap is present,
        // nothing is shown.
        Roadmap roadmap = (Roadmap) bundle.getParcelable("roadmap");
        if (roadmap != null)
        {
            // The key is a plain string, so it must stay in step with whatever reads this extra.
            roadmapActivity.putExtra("com.selnozo.vianavigo.activity.route_results_activity.roadmap", (Parcelable) roadmap);

            // "time" is the delay preference captured when the PendingIntent was last built;
            // Bundle.getInt gives 0 when it is absent.
            String mess = context.getResources().getString(R.string.depart_de_dans,
                    roadmap.get_route().get_departure().get_name(),
                    StringUtilities.formattedTimeForMinutes(MyApp.getContext(), bundle.getInt("time")));

            Toast.makeText(context, new StringBuilder(context.getResources().getString(R.string.vianavigo_colon)).append(mess).toString(), Toast.LENGTH_LONG).show();

            NotificationManager mNotificationManager =
                 (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

             int icon = R.drawable.notification_icon;
             CharSequence tickerText = context.getResources().getString(R.string.vianavigo);
             long when = System.currentTimeMillis();

             Notification notification = new Notification(icon, tickerText, when);
             notification.sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.selnozo.vianavigo" + "/" + 2131034126);
             notification.defaults |= Notification.DEFAULT_VIBRATE;
             notification.defaults |= Notification.DEFAULT_LIGHTS;
             // Auto-cancel dismisses the notification once it is tapped.
             notification.flags |= Notification.FLAG_AUTO_CANCEL;
             notification.defaults |= Notification.DEFAULT_LIGHTS;
             

             CharSequence contentTitle = MyApp.getContext().getResources().getString(R.string.vianavigo);
             CharSequence contentText = mess;

             // A random request code keeps a new PendingIntent per notification; with flags 0, a
             // repeated code would return an existing intent carrying an earlier roadmap.
             PendingIntent contentIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), roadmapActivity, 0);

             notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
             // A random id means each alarm adds its own notification instead of replacing the
             // last one.
             mNotificationManager.notify(UUID.randomUUID().hashCode(), notification);
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
