// Stand-in for play-services-maps' MapsApiSettings (from 19.2.0; the build pins play-services-maps 19.0.0, which has
// none): maps-compose's GoogleMap registers its usage attribution id here before it creates its MapView. Nothing is
// reported from this machine, so the id is not kept.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsApiSettings {

    private MapsApiSettings() {
    }

    public static void addInternalUsageAttributionId(Context context, String internalUsageAttributionId) {
    }
}
