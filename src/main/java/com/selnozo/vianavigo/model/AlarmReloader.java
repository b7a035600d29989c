/*
 * Re-registers saved alarms with AlarmManager when its broadcast arrives, using a fixed ten-minute
 * lead rather than the delay preference.
 */
package com.selnozo.vianavigo.model;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnozo.vianavigo.MyApp;

public class AlarmReloader extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        for (Alarm alarm : AlarmHandler.sharedAlarmHandler.getAlarms())
        {
            // Example: departure 18:30 re-registers at 18:20 only if now is before 18:20. This is
            // checked beyond getAlarms' own pruning, which uses the preference delay.
            if ((alarm.getTime() - (10 * 60 * 1000)) > System.currentTimeMillis())
            {
                AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTime() - (10 * 60 * 1000), alarm.getPendingIntent());
            }
        }
    }
}
