/*
 * Gathers device and SIM facts for an eligibility request. getCapabilityProfile pairs the device
 * profile from getDevicesInfos with at most one SIM profile from getSEInfos, which reads the SIM
 * in slot 0 through TelephonyManager and SubscriptionManager. The static helpers check platform
 * features and shared libraries by querying PackageManager. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.melrodex.nfclib.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melrodex.common.mobile.CapabilityProfileContextDto;
import com.melrodex.common.mobile.DeviceCapabilityProfile;
import com.melrodex.common.mobile.SECapabilityProfile;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EligibilityManager {

    /**
     * Reports true for every context; the argument is not read.
     */
    public static boolean hasOpenMobileAPI(Context context){
        return true;
    }

    /**
     * Matches libName exactly and case-sensitively against the system shared library names; a null
     * or empty name, or a null list from PackageManager, yields false.
     */
    public static boolean hasSystemSharedLibraryInstalled(Context context, String libName) {
        if (!TextUtils.isEmpty(libName)) {
            PackageManager pm = context.getPackageManager();

            String[] sharedLibraries = pm.getSystemSharedLibraryNames();
            if (sharedLibraries != null) {
                for (String lib : sharedLibraries) {
                    if (libName.equals(lib)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when the device declares either full NFC or only host card emulation, so an HCE-only
     * device also counts as NFC capable.
     */
    public static boolean isNfcAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
                || packageManager.hasSystemFeature("android.hardware.nfc.hce");
    }


    /**
     * The SE list holds zero or one entry: it is empty when htcSEService is false or getSEInfos
     * fails.
     */
    public CapabilityProfileContextDto getCapabilityProfile(Context context, boolean htcSEService) {
        // Add SE Capability Info
        List<SECapabilityProfile> seCapabilityProfileList = new ArrayList<>();
        SECapabilityProfile seInfos = getSEInfos(context, htcSEService);
        if (seInfos != null) {
            seCapabilityProfileList.add(seInfos);
        }

        // Build request object
        CapabilityProfileContextDto request = new CapabilityProfileContextDto();
        request.setDeviceCapabilityProfile(getDevicesInfos(context));
        request.setSeCapabilityProfiles(seCapabilityProfileList);
        return request;
    }

    public DeviceCapabilityProfile getDevicesInfos(Context context) {

        //Collect informations
        DeviceCapabilityProfile devicesInfos = new DeviceCapabilityProfile();
        devicesInfos.setNfcSupport(isNfcAvailable(context));
        String fingerPrint = Build.FINGERPRINT;
        // parse firmwareBuild
        Pattern r = Pattern.compile("^.*/((.*)/(.*)):.*$");
        Matcher m = r.matcher(fingerPrint);
        if (m.matches()) {
            // Greedy matching picks the slash-separated field just before the last slash that
            // still has a colon after it. For
            // brand/product/device:11/RQ1A/7012345:user/release-keys, group 2 is RQ1A; if nothing
            // matches, the firmware build stays unset.
            String firmwareBuild = m.group(2);
            devicesInfos.setOsFirmwareBuild(firmwareBuild);
        }
        devicesInfos.setOsName("Android");
        String osVersion = Build.VERSION.RELEASE;
        devicesInfos.setOsVersion(osVersion);
        String manufacturer = Build.MANUFACTURER;
        devicesInfos.setManufacturer(manufacturer);
        String model = Build.MODEL;
        devicesInfos.setModel(model);
        // System.getProperty returns null when the property is unset, and that null is stored as
        // is.
        String userAgent = System.getProperty("http.agent");
        devicesInfos.setUserAgent(userAgent);
        devicesInfos.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return devicesInfos;
    }


    /**
     * Return info of SE mounted on slot 0.
     *
     * @param htcSEService when false, no SE info is collected
     */
    @SuppressLint("MissingPermission")
    public SECapabilityProfile getSEInfos(Context context, boolean htcSEService) {
        if (!htcSEService) {
            return null;
        }
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // When a SIM is present but slot 0 is not ready, the thrown exception is caught below
            // and the method returns null, so no SIM profile is sent.
            if (tel.hasIccCard() && (tel.getSimState(0) != TelephonyManager.SIM_STATE_READY)) {
                throw new Exception("SIM card is in wrong slot!");
            }
            String simID = null;
            // Without READ_PHONE_STATE the ICCID stays null, and the operator code falls back to
            // getSimOperator below.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                SubscriptionInfo activeSubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                if (activeSubscriptionInfo != null) {
                    simID = activeSubscriptionInfo.getIccId();
                }
                // Drops one trailing F or f; for example, 8912345678901234567F becomes
                // 8912345678901234567.
                if (simID != null && simID.toUpperCase().endsWith("F")) {
                    simID = simID.substring(0, simID.length() - 1);
                }
            }

            String simOperatorCode = "00000"; // If fetch simOperator Code failed, we give nothing (invalid)
            if (simID != null && !simID.isEmpty()) {
                // Takes the characters at indexes 2 to 5, so 8912345678901234567 gives 1234. An
                // ICCID shorter than six characters throws here, and the method returns null.
                simOperatorCode = simID.substring(2, 6);
            }

            // If we can't find subscriber id, return the value from sim operator
            if (simOperatorCode.contentEquals("00000")) {
                // A four-character ICCID slice can never equal the five-character sentinel, so
                // this fallback runs only when no ICCID was read; an empty getSimOperator result
                // keeps 00000.
                String simOperator = tel.getSimOperator();
                simOperatorCode = (simOperator != null && !simOperator.isEmpty()) ? simOperator : simOperatorCode;
            }

            String networkOperatorName = tel.getNetworkOperatorName();


            // Add SE Capability Info
            SECapabilityProfile seCapabilityProfileDto = new SECapabilityProfile();
            seCapabilityProfileDto.setSeType("SIM");
            // seId may be null when the permission is missing or no subscription is active in slot
            // 0.
            seCapabilityProfileDto.setSeId(simID);
            seCapabilityProfileDto.setOperatorName(networkOperatorName);
            seCapabilityProfileDto.setOperatorCode(simOperatorCode);
            return seCapabilityProfileDto;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

}
