/*
 * Forwards each UI toggle to a remote binder. Every setter gets a fresh parcel from zza, writes
 * its boolean as int 1 for true or 0 for false, and sends it with zzc under a fixed code that
 * differs per setter. No setter reads a reply, so a setter returns nothing beyond a possible
 * RemoteException.
 */
package maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzc;

public final class UiSettingsDelegateProxy extends com.google.android.gms.internal.maps.zza implements UiSettingsDelegate {
    public UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    /**
     * For example, setAllGesturesEnabled(true) writes int 1 and sends the parcel under code 20.
     */
    @Override
    public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(20, data);
    }

    /**
     * For example, setCompassEnabled(false) writes int 0 and sends the parcel under code 2.
     */
    @Override
    public final void setCompassEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(2, data);
    }

    /**
     * Sends the encoded flag under code 16; true becomes 1 and false becomes 0.
     */
    @Override
    public final void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(16, data);
    }

    /**
     * Sends the encoded flag under code 18, with the same 1 or 0 encoding.
     */
    @Override
    public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(18, data);
    }

    /**
     * Sends the encoded flag under code 3; false, for example, goes out as int 0.
     */
    @Override
    public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(3, data);
    }

    /**
     * Sends the encoded flag under code 7.
     */
    @Override
    public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(7, data);
    }

    /**
     * Sends the encoded flag under code 4.
     */
    @Override
    public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(4, data);
    }

    /**
     * Sends the encoded flag under code 6.
     */
    @Override
    public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(6, data);
    }

    /**
     * Sends the encoded flag under code 1; setZoomControlsEnabled(true) writes int 1.
     */
    @Override
    public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(1, data);
    }

    /**
     * Sends the encoded flag under code 5; reusing another setter's code here would toggle that
     * setting instead.
     */
    @Override
    public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = zza();
        ClassLoader classLoader = zzc.class.getClassLoader();
        data.writeInt(enabled ? 1 : 0);
        zzc(5, data);
    }
}
