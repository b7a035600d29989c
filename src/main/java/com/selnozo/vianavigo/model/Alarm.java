/*
 * Wraps a roadmap as a schedulable alarm by building a broadcast PendingIntent to AlarmReceiver
 * that carries the roadmap and the alarm-time preference. The intent's request code is a random
 * int kept through Java serialization, while the PendingIntent itself is rebuilt after reading.
 * Equality depends on the roadmap alone, which AlarmHandler relies on for contains and remove.
 */
package com.selnozo.vianavigo.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcelable;

import com.selnozo.vianavigo.MyApp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.UUID;

public class Alarm implements Serializable
{
    private transient PendingIntent _pendingIntent;
    /**
     * Request code for getBroadcast; it is serialized so a reloaded alarm rebuilds a PendingIntent
     * that matches the one already registered with AlarmManager.
     */
    private int _guid;

    private Roadmap _roadmap;
    public Roadmap get_roadmap ()
    {
        return _roadmap;
    }

    public long getTime ()
    {
        return _roadmap.get_departureDate().getTime();
    }

    public PendingIntent getPendingIntent ()
    {
        return _pendingIntent;
    }

    @Override
    public boolean equals (Object object)
    {
        Alarm alarm = (Alarm) object;

        if (alarm == null)
        {
            return false;
        }

        return _roadmap.equals(alarm.get_roadmap());
    }

    // La variable _pendingIntent ne peut pas être serialisée
    private void readObject (ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
        // Rebuilding here also picks up the alarm-time preference as it is now, not as it was when
        // saved.
        updatePendingIntent();
    }

    private static final long serialVersionUID = -1298577024590463691L;

    public Alarm(Roadmap roadmap)
    {
        _roadmap = roadmap;

        UUID uuid = UUID.randomUUID();
        _guid = uuid.hashCode();

        updatePendingIntent();
    }
    
    public void updatePendingIntent ()
    {
        Intent intent = new Intent(MyApp.getContext(), AlarmReceiver.class);
        // Roadmap must be Parcelable for this extra and Serializable because it is a non-transient
        // field.
        intent.putExtra("roadmap", (Parcelable) _roadmap);
        intent.putExtra("time", MyApp.getPreferences().getInt("PREFERENCES_ALARM_TIME", 0));

        // FLAG_UPDATE_CURRENT with the same request code reuses the existing PendingIntent and
        // replaces its extras.
        _pendingIntent = PendingIntent.getBroadcast(MyApp.getContext(), _guid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
