/*
 * Records the installed app version code in default shared preferences and keeps the previous code
 * under a second key after an upgrade. getInstance lazily creates one shared instance bound to the
 * first context it receives.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import app.map.UiHelper;

public class VersionCodeManager {

    public static VersionCodeManager instance;
    public Context context;

    public VersionCodeManager (Context context) {
        this.context = context;
    }

    public static VersionCodeManager getInstance(Context context){

        if(instance == null) {
            instance = new VersionCodeManager(context);
        }
        return instance;
    }


    public void updateVersionCode(){
        PackageInfo packageInfo = UiHelper.getPackageInfoSafe(context);
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersionCode =  pref.getInt("key_current_version_code", -1);

        // A stored value of -1 means no code has been saved yet, so only the current code is
        // written. For example, stored 5 and installed 7 saves old 5 and current 7, while stored 7
        // or higher changes nothing.
        if(currentVersionCode > -1){
            if(currentVersionCode < packageInfo.versionCode){
                pref.edit().putInt("key_old_version_code", currentVersionCode).apply();
                pref.edit().putInt("key_current_version_code", packageInfo.versionCode).apply();
            }
        }else {
            pref.edit().putInt("key_current_version_code", packageInfo.versionCode).apply();
        }


    }
}
