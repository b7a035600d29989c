package network;

/**
 * String ids of the server addresses that NetworkConfig chooses from.
 */
public final class StringIds {

    public static int prodAddress = com.is.android.R.string.prodAddress;
    public static int preprodAddress = com.is.android.R.string.preprodAddress;
    public static int devAddress = com.is.android.R.string.devAddress;
    public static int qaAddress = com.is.android.R.string.qaAddress;
    public static int defaultAddress = com.is.android.R.string.defaultAddress;
}
