/*
 * Wraps a remote IBinder under the IOnLocationChangeListener descriptor and adds no calls beyond
 * those inherited from zza.
 */
package maps.listeners;

import android.os.IBinder;

public final class OnLocationChangeListenerProxy extends com.google.android.gms.internal.maps.zza implements OnLocationChangeListener {
    public OnLocationChangeListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
    }
}
