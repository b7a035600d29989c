/*
 * Builder that the Api framework calls to create a LocationClient. It forwards the context,
 * looper, client settings and both connection listeners unchanged.
 */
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
public final class LocationClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {


    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                                        Object options,
                                                        ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // The options must be NoOptions or null; any other type makes this cast throw
        // ClassCastException before a client is built.
        com.google.android.gms.common.api.Api.ApiOptions.NoOptions apiOptions = (com.google.android.gms.common.api.Api.ApiOptions.NoOptions) options;
        return new LocationClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }

}
