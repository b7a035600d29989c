/*
 * Keeps the saved alarms, stores them as a serialized ArrayList in a private app file, and mirrors
 * them into the system AlarmManager. One shared instance is created when the class loads; its
 * constructor reads the file and drops expired alarms. Each call that changes the list rewrites
 * the file through saveAlarms. The enable, disable and delay methods cancel or re-register every
 * stored alarm so the system schedule follows the preferences. An alarm fires its delay in minutes
 * before the roadmap's departure time.
 */
package com.selnozo.vianavigo.model;

import android.app.AlarmManager;
import android.content.Context;

import com.selnozo.vianavigo.MyApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class AlarmHandler
{
    private final String PreferencesKeyAlarms = "PreferencesKeyAlarms";
    private ArrayList<Alarm> _alarms;

    /**
     * Built at class load, so MyApp.getContext() must already return a context by then.
     */
    public static AlarmHandler sharedAlarmHandler = new AlarmHandler();

    /**
     * A missing or unreadable file only prints the error and leaves the list empty; reading each
     * Alarm also rebuilds its PendingIntent.
     */
    public AlarmHandler()
    {

        _alarms = new ArrayList<Alarm>();
        try
        {
            FileInputStream fis = MyApp.getContext().openFileInput(PreferencesKeyAlarms);
            try
            {
                ObjectInputStream in = new ObjectInputStream(fis);
                _alarms = (ArrayList<Alarm>)in.readObject();
                
                in.close();
            }
            finally
            {
                fis.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Drops alarms whose fire time passed while the app was not running, and rewrites the
        // file.
        removeExpiredAlarms();
    }

    public ArrayList<Alarm> getAlarms()
    {
        // Prunes and saves on every read; the live list is returned, so callers see later changes
        // until removeExpiredAlarms swaps it out.
        removeExpiredAlarms();
        return _alarms;
    }
    
    public void addAlarm(Alarm alarm)
    {
        // Newest alarm first, so the indexes callers pass to removeAlarmAtIndex follow this order.
        _alarms.add(0, alarm);
       
        if (MyApp.getPreferences().getBoolean("PREFERENCES_ALARM_ENABLED", true))
        {
            int alarmDelay = MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 10);
            AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
            // Example: departure 18:30 with a delay of 10 gives 60 * 1000 * 10 = 600000 ms
            // earlier, so the alarm fires at 18:20. When alarms are disabled the alarm is only
            // stored, and enableAlarms schedules it later.
            alarmManager.set(AlarmManager.RTC_WAKEUP, (alarm.getTime() - (60 * 1000 * alarmDelay)), alarm.getPendingIntent());
        }

        saveAlarms();
    }
    
    public void removeAlarmAtIndex(int i)
    {
        removeAlarm(_alarms.get(i));
    }    
    
    public void removeAlarm (Alarm alarm)
    {
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        
        // Matches are gathered first because removing from _alarms while iterating it would throw
        // ConcurrentModificationException; every stored alarm equal to the argument is cancelled
        // and removed.
        ArrayList<Alarm> alarmsToRemove = new ArrayList<Alarm>();
        for (Alarm a : _alarms)
        {
            if (alarm.equals(a))
            {
                alarmsToRemove.add(a);
            }
        }
        for (Alarm a : alarmsToRemove)
        {
            alarmManager.cancel(a.getPendingIntent());
            _alarms.remove(a);
        }
            
        saveAlarms();
    }
    
    public void removeExpiredAlarms ()
    {
        ArrayList<Alarm> validAlarms = new ArrayList<Alarm>();

        int alarmDelay = MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 10);
        
        for (Alarm alarm : _alarms)
        {
            // Kept only while the fire time is in the future. Example: departure 18:30, delay 10,
            // now 18:25; the fire time 18:20 has passed, so the alarm is dropped before departure.
            if ((alarm.getTime() - (60 * 1000 * alarmDelay)) > System.currentTimeMillis())
            {
                validAlarms.add(alarm);
            }
        }

        _alarms = validAlarms;
        saveAlarms();
    }

    public boolean containsAlarm (Alarm alarm)
    {
        return _alarms.contains(alarm);
    }
    
    public void enableAlarms ()
    {
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        int alarmDelay = MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 10);
        for (Alarm alarm : _alarms)
        {
            // Rebuilt first so the "time" extra matches the current preference.
            alarm.updatePendingIntent();
            alarmManager.set(AlarmManager.RTC_WAKEUP, (alarm.getTime() - (60 * 1000 * alarmDelay)), alarm.getPendingIntent());
        }
    }
    
    /**
     * Cancels in the system only; the list and the file stay as they are, so enableAlarms can
     * reschedule them.
     */
    public void disableAlarms ()
    {
        AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
        for (Alarm alarm : _alarms)
        {
            alarmManager.cancel(alarm.getPendingIntent());
        }
    }
    
    /**
     * Does nothing while alarms are disabled; enableAlarms reads the delay preference itself when
     * they are turned back on.
     */
    public void updateAlarmDelay ()
    {
        if (MyApp.getPreferences().getBoolean("PREFERENCES_ALARM_ENABLED", true))
        {
            AlarmManager alarmManager = (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
            int alarmDelay = MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 10);
            for (Alarm alarm : _alarms)
            {
                alarmManager.cancel(alarm.getPendingIntent());
                alarm.updatePendingIntent();
                alarmManager.set(AlarmManager.RTC_WAKEUP, (alarm.getTime() - (60 * 1000 * alarmDelay)), alarm.getPendingIntent());
            }
        }
    }
    
    private void saveAlarms()
    {
        try
        {
            FileOutputStream fos = MyApp.getContext().openFileOutput(PreferencesKeyAlarms, Context.MODE_PRIVATE);
            try
            {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                
                // Each Alarm is written with its request code and roadmap; the transient
                // PendingIntent is left out.
                out.writeObject(_alarms);
                
                out.close();
            }
            finally
            {
                fos.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
