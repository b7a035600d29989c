/*
 * Describes a listener registration to send across a binder: the listener object, its intent
 * filters, an action and a scheme. writeToParcel flattens the listener to its IBinder in field 2.
 * ListenerInfoCreator passes that binder back into the IBinder constructor, which turns it into a
 * WearableListener again. ListenerRegistry builds instances from a RegisteredListener instead.
 */
package wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ListenerInfo extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<wearable.ListenerInfo> CREATOR = new ListenerInfoCreator();
    public final WearableListener listener;
    public final IntentFilter[] filters;
    public final String action;
    public final String scheme;

    public ListenerInfo(IBinder binder, IntentFilter[] filters, String action, String scheme) {
        WearableListener wearableListener;
        if (binder == null) {
            wearableListener = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            // queryLocalInterface returns the local object when the binder lives in this process,
            // so that object is used directly; otherwise a WearableListenerProxy wraps the remote
            // binder. A null binder leaves listener null.
            wearableListener = queryLocalInterface instanceof WearableListener ? (WearableListener) queryLocalInterface : new WearableListenerProxy(binder);
        }
        this.listener = wearableListener;
        this.filters = filters;
        this.action = action;
        this.scheme = scheme;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        IInterface iInterface = this.listener;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Only the binder travels, so the receiving side gets a binder it must wrap again; a null
        // listener writes no field 2.
        SafeParcelWriter.writeIBinder(parcel, 2, iInterface == null ? null : iInterface.asBinder(), false);
        // Each filter is written with the caller's flags; a null array writes no field 3.
        SafeParcelWriter.writeTypedArray(parcel, 3, this.filters, flags, false);
        SafeParcelWriter.writeString(parcel, 4, this.action, false);
        SafeParcelWriter.writeString(parcel, 5, this.scheme, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Copies the filters and action from the registered listener, which is itself assignable to
     * WearableListener. Scheme is always null on this path, so field 5 is omitted when written.
     */
    public ListenerInfo(RegisteredListener listener) {
        this.listener = listener;
        this.filters = listener.getFilters();
        this.action = listener.getAction();
        this.scheme = null;
    }
}
