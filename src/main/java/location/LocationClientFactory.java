package location;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;
import support.ConnectionCallbacks;
import support.ConnectionFailedListener;

/**
 * Builds a {@link LocationClient} from the context, looper, client settings and connection
 * listeners.
 */
public final class LocationClientFactory extends com.google.android.gms.common.api.a_2.a_3 {


    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings clientSettings,
                                                        Object options,
                                                        ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        com.google.android.gms.common.api.a_2.d_2.c_2 apiOptions = (com.google.android.gms.common.api.a_2.d_2.c_2) options;
        // Each call builds a new LocationClient from the context, looper, settings and both
        // connection listeners.
        return new LocationClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }

}
