/*
 * Keeps the chosen network number, the bundled network version, the server address and the plan
 * directory in one cached SharedPreferences instance. Reads fall back to resource defaults;
 * getPlanDirectory stores its default, but getNetwork and getCustomAddress do not. saveNetwork and
 * resolveAddress run their work between MainApplication.Companion.updateUserId and storeUserId.
 * storeNetwork keeps the replaced network under KEY_NETWORK_OLD for revertNetwork.
 */
package app.config3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;

import app.resources6.LayoutIds;

import app.preferences.AppPreferences;

import java.io.File;

import network.StringIds;

import logging.Logger2;

public class NetworkConfig {
    /**
     * Set once by getPreferences and then shared by every later call, whatever Context that call
     * passes.
     */
    public static SharedPreferences preferences;

    /**
     * With isUpdate false nothing is stored; for example, "prod" comes back as the prodAddress
     * string ending in "/".
     */
    public static String resolveAddress(Context context, String address) {
        MainApplication.Companion.updateUserId(context);
        String addressConfiguration = NetworkConfig.normalizeAddress(context, address, false);
        MainApplication.Companion.storeUserId(context);
        return addressConfiguration;
    }

    public static void saveNetwork(Context context, int network) {
        MainApplication.Companion.updateUserId(context);
        storeNetwork(context, Integer.valueOf(network));
        MainApplication.Companion.storeUserId(context);
    }

    /**
     * Missing keys read as -1. The bundled version is saved before the test, but the stored
     * version was read first, so the test uses the old value; on the next start the two match and
     * the network is kept. If layoutIdB is missing, newNetworkVersion stays -1, so a reset happens
     * only when no network or no version is stored. Example: stored version 3 and bundled version
     * 4 give 3 < 4, so the layoutIdA network is saved.
     */
    public static void checkNetworkVersion(Context context) {
        int currentNetwork = getPreferences(context).getInt("KEY_NETWORK", -1);
        int defaultNetwork = context.getResources().getInteger(LayoutIds.layoutIdA);
        int currentNetworkVersion = getPreferences(context).getInt("KEY_NETWORK_VERSION", -1);
        int newNetworkVersion = -1;
        try {
            newNetworkVersion = context.getResources().getInteger(LayoutIds.layoutIdB);
            saveNetworkVersion(context, newNetworkVersion);
        } catch (Resources.NotFoundException e) {
            Logger2.warn(e, "Version number not found");
        }
        // Fall back to the default network when none is stored or the bundled version is newer
        if (currentNetwork == -1 || currentNetworkVersion == -1 || currentNetworkVersion < newNetworkVersion) {
            saveNetwork(context, defaultNetwork);
        }
    }

    public static String getPlanDirectory(Context context) {
        String planDirectory = getPreferences(context).getString("network_plan_directory", null);
        if (planDirectory == null) {
            planDirectory = context.getString(DimenIds2.defaultPlanDirectory);
            savePlanDirectory(context, planDirectory);
        }
        return planDirectory;
    }

    public static int getNetwork(Context context) {
        return getPreferences(context).getInt("KEY_NETWORK", context.getResources().getInteger(LayoutIds.layoutIdA));
    }

    public static String getCustomAddress(Context context) {
        String rawAddress = getPreferences(context).getString("KEY_ADDRESS_IP_CUSTOM_2", null);
        // Nothing is saved here, so each call made while no address is stored normalizes
        // defaultAddress again.
        if (rawAddress == null) {
            rawAddress = resolveAddress(context, context.getString(StringIds.defaultAddress));
        }
        return rawAddress;
    }

    /**
     * Falls back to prodAddress exactly as the resource gives it, with no trailing slash added.
     */
    public static String getAddressOrDefault(Context context) {
        String defaultAddress = context.getString(StringIds.prodAddress);
        return getPreferences(context).getString("KEY_ADDRESS_IP_CUSTOM_2", defaultAddress);
    }

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = AppPreferences.getSharedPreferences(context);
        }
        return preferences;
    }

    /**
     * Example: network 12 with an address equal to preprodAddress gives "12_preprod"; an address
     * matching none of the four gives "12_local". A network of -1 gives null.
     */
    public static String getNetworkSuffix(Context context) {
        int network = getNetwork(context);
        String address = getAddressOrDefault(context);
        if (address == null || network == -1) {
            return null;
        }
        String suffixAddress = "_local";
        if (address.equals(context.getString(StringIds.prodAddress))) {
            suffixAddress = "_prod";
        } else if (address.equals(context.getString(StringIds.preprodAddress))) {
            suffixAddress = "_preprod";
        } else if (address.equals(context.getString(StringIds.devAddress))) {
            suffixAddress = "_dev";
        } else if (address.equals(context.getString(StringIds.qaAddress))) {
            suffixAddress = "_qa";
        }
        return network + suffixAddress;
    }

    public static boolean isFeatureOne(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResO);
    }

    public static boolean isFeatureTwo(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResQ);
    }

    public static boolean isFeatureThree(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResR);
    }

    /**
     * Checks the flags in the order five, one, two, seven, four and stops at the first true one;
     * three and six are left out.
     */
    public static boolean isAnyFeatureEnabled(Context context) {
        return isFeatureFive(context) || isFeatureOne(context) || isFeatureTwo(context) || isFeatureSeven(context) || isFeatureFour(context);
    }

    public static boolean isFeatureFour(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResV);
    }

    public static boolean isFeatureFive(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResW);
    }

    public static boolean isFeatureSix(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResX);
    }

    public static boolean isFeatureSeven(Context context) {
        return context.getResources().getBoolean(BooleanIds.boolResY);
    }

    /**
     * checkNetworkVersion runs whether or not the pdf folder had to be made.
     */
    public static void createPdfDirectory(Context context) {
        if (getPlanDirectory(context) != null) {
            File dir = new File(Environment.getExternalStorageDirectory().toString(), "pdf");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        checkNetworkVersion(context);
    }

    /**
     * Reads KEY_NETWORK_OLD (-1 if unset). saveNetwork moves the current network into that key, so
     * with network 5 and old 3, a revert leaves network 3 and old 5.
     */
    public static void revertNetwork(Context context) {
        int networkOld = getPreferences(context).getInt("KEY_NETWORK_OLD", -1);
        saveNetwork(context, networkOld);
    }

    public static String normalizeAddress(Context context, String address, boolean isUpdate) {
        if (address != null && !address.equals("")) {
            if (address.equals("prod")) {
                address = context.getString(StringIds.prodAddress);
            } else if (address.equals("dev")) {
                address = context.getString(StringIds.devAddress);
            } else if (address.equals("qa")) {
                address = context.getString(StringIds.qaAddress);
            } else if (address.equals("preprod")) {
                address = context.getString(StringIds.preprodAddress);
            }
        } else {
            address = context.getString(StringIds.defaultAddress);
        }
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        if (isUpdate) {
            getPreferences(context).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", address).apply();
        }
        return address;
    }

    public static void savePlanDirectory(Context context, String planDir) {
        getPreferences(context).edit().putString("network_plan_directory", planDir).apply();
    }

    /**
     * The old network is read before both writes. commit is synchronous, so KEY_NETWORK_OLD is
     * written before KEY_NETWORK changes.
     */
    @SuppressLint("ApplySharedPref")
    public static void storeNetwork(Context context, Integer network) {
        int oldNetwork = getNetwork(context);
        getPreferences(context).edit().putInt("KEY_NETWORK_OLD", oldNetwork).commit();
        getPreferences(context).edit().putInt("KEY_NETWORK", network).commit();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later.
     */
    public static void saveNetworkVersion(Context context, int networkVersion) {
        getPreferences(context).edit().putInt("KEY_NETWORK_VERSION", networkVersion).apply();
    }
}
