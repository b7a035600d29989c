/*
 * Keeps process-wide state for the alert feature in static fields: an application Context, set by
 * getInitialIntent or prepare, which every configuration getter reads its string resources from,
 * and the best location fix seen so far. getInitialIntent picks the first screen from the user's
 * onboarding flag. callForHelp can first confirm with a dialog, then it either places a phone call
 * or asks for the call permission. Location updates feed a shared listener that keeps mLocation at
 * the best fix according to LocationHelper, and stopLocationUpdates removes that same listener.
 */
package com.seldazo.alerte;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Alerte {

    static final String TAG = "SNCF-Alerte";
    /**
     * Passed to requestPermissions so the activity can tell the call-permission answer apart from
     * its other permission requests.
     */
    static final int CALL_PHONE_PERMISSION_REQUEST_CODE = 10001;

    public static Intent getInitialIntent(Activity activity){
        return getInitialIntent(activity,true);
    }

    /**
     * Also stores the application context, so callers that start here do not need to call prepare
     * first.
     */
    public static Intent getInitialIntent(Activity activity, boolean showOnbording)
    {
        sContext = activity.getApplicationContext();

        // Passing false clears the user's onboarding flag, so the check below, and any later
        // check, sees it as false.
        if(showOnbording == false && User.currentUser.getShowOnboarding())
        {
            User.currentUser.setShowOnboarding(false);
        }

        Intent intent;
        if(User.currentUser.getShowOnboarding()) {
            intent = new Intent(activity, InfoActivity.class);
            intent.putExtra("ARG_ONBOARDING",true);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }

        return intent;
    }

    private static Context sContext;
    /**
     * Package-visible best fix so far; null until a last-known location or a listener update
     * arrives.
     */
    static Location mLocation;

    static void prepare(Context context) {
        sContext = context;
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * Every webservice getter reads from sContext, so prepare or getInitialIntent must run first;
     * a null context here throws NullPointerException.
     */
    static Uri getWebserviceBaseUri() {
        return Uri.parse(sContext.getString(R.string.alerte_webservice_base_url));
    }

    static String getWebserviceConsumerKey() {
        return sContext.getString(R.string.alerte_webservice_consumer_key);
    }

    static String getWebserviceSecretKey() {
        return sContext.getString(R.string.alerte_webservice_secret_key);
    }

    static String getWebserviceUsername() {
        return sContext.getString(R.string.alerte_webservice_username);
    }

    static String getWebservicePassword() {
        return sContext.getString(R.string.alerte_webservice_password);
    }

    static String getSMSPhoneNumber() {
        return sContext.getString(R.string.alerte_sms_phone_number);
    }

    @SuppressLint("HardwareIds")
    static String getDeviceId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static void switchToDefaultConfiguration() {
        Log.e(TAG, "Switching to default configuration");
    }

    static void switchToAlternativeConfiguration() {
        // Falls back to the default configuration after 30 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switchToDefaultConfiguration();
            }
        }, 30000);
    }

    static void callForHelp(final AppCompatActivity activity) {
        callForHelp(activity, true);
    }

    static void callForHelp(final AppCompatActivity activity, boolean displayPopup) {
        // Without the popup, the call starts, or the permission request appears, right away.
        if (displayPopup == false) {
            callPhoneOrRequestPermission(activity);
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.alerte_call_3117)
                .setPositiveButton(R.string.alerte_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callPhoneOrRequestPermission(activity);
                    }
                })
                .setNegativeButton(R.string.alerte_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static void callPhoneOrRequestPermission(AppCompatActivity activity) {
        Intent intent = new Intent(Intent.ACTION_CALL, getEmergencyPhoneUri());
        // Without CALL_PHONE, the permission dialog is shown and the intent built above is not
        // used; this method does not place the call after a later grant.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.CALL_PHONE }, CALL_PHONE_PERMISSION_REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    private static Uri getEmergencyPhoneUri() {
        return Uri.parse(sContext.getString(R.string.alerte_emergency_phone_uri));
    }

    static boolean needsLocationPermission(AppCompatActivity activity) {
        return ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED;
    }

    public static void startLocationUpdates(AppCompatActivity activity) {
        // Returns quietly without fine-location permission, and no listener is registered.
        if (needsLocationPermission(activity)) {
            return;
        }

        LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Only enabled providers are considered, so null means none is available.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider == null) {
            Log.e(TAG, "No location provider found. Does device has location capabilities?");
            return;
        }

        // Seeds the fix from the provider's cached location only when no fix is held yet; later
        // fixes arrive through the listener.
        if (mLocation == null) {
            mLocation = locationManager.getLastKnownLocation(bestProvider);
        }
        // Passes when either fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Zero minimum time and zero minimum distance ask for every update the provider produces.
        locationManager.requestLocationUpdates(bestProvider, 0, 0, mLocationListener);
    }

    public static void stopLocationUpdates(AppCompatActivity activity) {
        LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.removeUpdates(mLocationListener);
    }

    /**
     * Static so that startLocationUpdates and stopLocationUpdates register and remove the same
     * instance.
     */
    private static LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged( final Location location ) {
            // Replaces the stored fix only when LocationHelper judges the new one better, for
            // example more accurate, or newer by more than two minutes.
            if ( mLocation == null || LocationHelper.isBetterLocation( location, mLocation )) {
                Log.e(TAG, "New Location : " + location.toString());
                mLocation = location;
            }
        }
        @Override
        public void onProviderDisabled( final String provider ) {}
        @Override
        public void onProviderEnabled( final String provider ) {}
        @Override
        public void onStatusChanged( final String provider, final int status, final Bundle extras ) {}
    };
}
