package app.config3;

/**
 * Layout ids, each equal to its name's number and reassignable.
 */
public final class LayoutIds {

    public static int layout2131427361 = 2131427361;
    public static int layout2131427363 = 2131427363;
    public static int layout2131427364 = 2131427364;
    public static int layout2131427477 = 2131427477;
    // A stop row of a line's stop list (ConnectedStopsAdapter).
    public static int stopItem = com.is.android.R.layout.stop_item;
    // The favourites tab's lines page (TrafficMonitoringFragment).
    public static int header_traffic_monitoring = com.is.android.R.layout.header_traffic_monitoring;
}
