/*
 * Wraps one Melrodex instance for a single service id and checks NFC state, agent installation and
 * eligibility before running app actions. The constructor creates and configures the Melrodex, and
 * close() cancels any install poll and unbinds it. syncServiceAndExecute binds the agent, queries
 * the instance status, then runs the action. syncServiceAndExecuteIfActive also checks NFC and
 * agent presence, and refreshes the shared blacklisted flag before deciding whether to run the
 * action or report an error. installMelrodexAgentThenNotify opens the store and polls every second
 * until the agent appears, then brings the user back through a notification or the pending intent.
 */
package com.melrodex.nfclib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.melrodex.nfclib.response.EligibilityCode;
import com.melrodex.nfclib.response.EligibilityResponse;
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.MelrodexError;

import java.util.Timer;
import java.util.TimerTask;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Helper class wrapping a Melrodex instance bound to a particular service.
 */
public abstract class InternalAgentServiceManager {

    protected Context context;
    protected Melrodex melrodex;
    protected int serviceId;
    /**
     * Set by the eligibility check in syncServiceAndExecuteIfActive: true only when that check
     * succeeds with BLACK_LISTED, false on any other code or on failure; then read to choose the
     * error for an inactive instance.
     */
    protected boolean blacklisted = false;
    /**
     * In the shown code it is assigned only on the agent-missing path of
     * syncServiceAndExecuteIfActive, so it stays null until that path gets an eligibility answer.
     */
    protected EligibilityResponse lastEligibilityResponse = null;
    /**
     * Holds the polling timer so that a later install call or close() can cancel it; null until
     * the first install call.
     */
    private Timer agentInstalledCheckTimer = null;

    /**
     * Instantiates an InternalAgentServiceManager.
     *
     * @param ctx     The context.
     * @param sid     The service id.
     * @param isDebug Whether the service is in debug or production mode.
     */
    public InternalAgentServiceManager(Context ctx, int sid, boolean isDebug) {
        context = ctx;
        // Each manager owns its own Melrodex instance; close() unbinds it.
        melrodex = new Melrodex(context);
        melrodex.setDebugMode(isDebug);
        serviceId = sid;
    }

    private void checkIfCompatible(Callback<EligibilityResponse> callback) {
        // Uses the library-internal eligibility query with this app's package name; it is called
        // only when the agent is not installed.
        melrodex.checkEligibilityViaNfcLibInternal(callback, serviceId, context.getPackageName());
    }

    public void close() {
        // The null check covers managers that never started an install poll; any poll is stopped
        // before the Melrodex is unbound.
        if (agentInstalledCheckTimer != null) agentInstalledCheckTimer.cancel();
        melrodex.unbind();
    }

    public MelrodexError getAgentUnavailableCause() {
        return melrodex.getAgentUnavailableCause();
    }

    public String getNfcAgentVersion() {
        try {
            // Looks up the agent package by name and returns its versionName, or null when the
            // package is not installed.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.melrodex.nfcagent", 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    public Intent getMelrodexAgentInstallIntent() {
        return melrodex.getMelrodexAgentInstallIntent();
    }

    public void installMelrodexAgentThenNotify(PendingIntent pendingIntent, String notifTxt) {
        // Passes a null title, icon 0 and colour -1, so the full overload uses the default title
        // and the app icon, and passes -1 to setColor unchanged.
        installMelrodexAgentThenNotify(pendingIntent, notifTxt, null, 0, -1);
    }

    /**
     * Checks if the NFC Agent app is installed on the device.
     *
     * @return <code>true</code> if the agent is available, <code>false</code> otherwise.
     */
    public boolean isAgentAvailable() {
        // Passes 500 to isNfcAgentInstalled, while the polling task uses the no-argument form.
        return melrodex.isNfcAgentInstalled(500);
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }

    /**
     * Checks if the Nfc is enabled on the phone.
     *
     * @return True if Nfc enabled, False otherwise
     */
    public boolean isNfcEnabled() {
        return melrodex.isNfcEnabled();
    }

    /**
     * Opens the system Connectivity Settings.
     */
    public void openConnectivitySettings() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity; without it,
        // startActivity from a non-Activity context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action opens the system Wi-Fi settings screen.
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Opens the system NFC Settings.
     */
    public void openNfcSettings() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_NFC_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Helper methods to call runnable, it binds the nfcAgent and syncs the
     * NFC instance status of the service before running it.
     *
     * @param callback The callback to call on failure when nfcAgent is not installed
     * @param runnable The method to be called if nfcAgent was bound successfully
     */
    public void syncServiceAndExecute(Callback<?> callback, Runnable runnable) {
        // callback goes to bindAgentAndExecute as well as to the status query below, so errors
        // from both steps reach the same handler.
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            @Override
            public void run() {
                // The returned status is not inspected: any successful answer, inactive ones
                // included, runs the action, and only a failed query skips it.
                melrodex.getServiceNfcInstanceStatus(new Callback<ServiceNfcInstanceStatus>() {
                    @Override
                    public void onSuccess(ServiceNfcInstanceStatus result) {
                        runnable.run();
                    }

                    @Override
                    public void onFailure(MelrodexError melrodexError) {
                        callback.onFailure(melrodexError);
                    }
                }, serviceId, "");
            }
        });
    }

    /**
     * Helper methods to call runnable, it syncs with the nfcAgent for a
     * particular service. It will not call runnable for an inactive or blacklisted service.
     *
     * @param callback The callback to call on failure when nfcAgent is not installed
     * @param runnable The method to be called if serviceId is active and nfcAgent was bound successfully
     */
    public void syncServiceAndExecuteIfActive(Callback<?> callback, Runnable runnable) {
        // Checks run in order: NFC enabled, then agent installed, then bind plus eligibility. Each
        // early failure reports to callback and returns.
        if (!isNfcEnabled()) {
            callback.onFailure(MelrodexError.NFC_NOT_ENABLED);
            return;
        }
        if (!isAgentAvailable()) {
            melrodex.logAgentUnavailable();
            // The caller always gets a failure on this path; the eligibility answer only decides
            // which error is reported.
            checkIfCompatible(new Callback<EligibilityResponse>() {

                // DEACTIVATED_SERVICE gets its own error. Any other code is looked up by its
                // numeric value, and a lookup that yields UNKNOWN_ERROR becomes the generic
                // ELIGIBILITY_ERROR.
                private MelrodexError mapEligibilityCodeToMelrodexError(EligibilityCode eligibilityCode) {
                    if (eligibilityCode==EligibilityCode.DEACTIVATED_SERVICE) return MelrodexError.PF_SERVICE_NFC_DEACTIVATED;
                    MelrodexError error = MelrodexError.fromCode(eligibilityCode.getCode());
                    if (error == MelrodexError.UNKNOWN_ERROR) error = MelrodexError.ELIGIBILITY_ERROR;
                    return error;
                }

                @Override
                public void onFailure(MelrodexError melrodexError) {
                    callback.onFailure(melrodexError);
                }

                @Override
                public void onSuccess(EligibilityResponse result) {
                    lastEligibilityResponse=result;
                    EligibilityCode eligibilityCode = result.getEligibilityCode();
                    // An eligible device still fails here because the agent is absent. ELIGIBLE
                    // and MULTIPLE_AVAILABLE_SE report the agent's unavailability cause, and every
                    // other code goes through the mapping above.
                    callback.onFailure(eligibilityCode==EligibilityCode.ELIGIBLE||
                                       eligibilityCode==EligibilityCode.MULTIPLE_AVAILABLE_SE?
                            getAgentUnavailableCause():
                            mapEligibilityCodeToMelrodexError(eligibilityCode));
                }
            });
            // Returning here keeps the bind path below from running without an agent.
            return;
        }
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            @Override
            public void run() {
                // Eligibility is refreshed first so that blacklisted is current before the
                // instance status is checked.
                melrodex.checkEligibility(new Callback<EligibilityResponse>() {
                    private void execActionIfActive() {
                        // When shouldCheckEligibility is false for this service, the status query
                        // is skipped and runnable runs directly.
                        if(melrodex.shouldCheckEligibility(serviceId)) {
                            melrodex.getServiceNfcInstanceStatus(new Callback<ServiceNfcInstanceStatus>() {

                                @Override
                                public void onSuccess(ServiceNfcInstanceStatus result) {
                                    // ACTIVE and MULTIPLE_ACTIVE_INSTANCES both count as active.
                                    // No other status runs the action.
                                    if (result == ServiceNfcInstanceStatus.ACTIVE || result == ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES) {
                                        runnable.run();
                                    } else if (blacklisted) {
                                        callback.onFailure(MelrodexError.ELIGIBILITY_ERROR_BLACK_LISTED);
                                    } else {
                                        // The instance is neither active nor blacklisted, so
                                        // eligibility is asked again to pick the error. ELIGIBLE
                                        // means the device qualifies but has no usable instance,
                                        // which reports PF_SERVICE_NFC_INSTANCE_UNAVAILABLE.
                                        melrodex.checkEligibility(new Callback<EligibilityResponse>() {
                                            @Override
                                            public void onSuccess(EligibilityResponse result) {
                                                if (result.getEligibilityCode() == EligibilityCode.ELIGIBLE) {
                                                    callback.onFailure(MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE);
                                                    return;
                                                }
                                                // Unlike the agent-missing path, the code is passed
                                                // to fromCode with no DEACTIVATED_SERVICE or
                                                // UNKNOWN_ERROR substitution.
                                                callback.onFailure(MelrodexError.fromCode(result.getEligibilityCode().getCode()));
                                            }

                                            @Override
                                            public void onFailure(MelrodexError melrodexError) {
                                                callback.onFailure(melrodexError);
                                            }
                                        }, serviceId, "");

                                    }
                                }

                                @Override
                                public void onFailure(MelrodexError melrodexError) {
                                    callback.onFailure(melrodexError);
                                }
                            }, serviceId, "");
                        } else {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onSuccess(EligibilityResponse result) {
                        // Only BLACK_LISTED sets the flag; any other code clears it.
                        blacklisted = result.getEligibilityCode() == EligibilityCode.BLACK_LISTED;
                        execActionIfActive();
                    }

                    @Override
                    public void onFailure(MelrodexError melrodexError) {
                        // A failed eligibility query does not block the action: the flag is
                        // cleared and the status check still decides.
                        blacklisted = false;
                        execActionIfActive();
                    }
                }, serviceId, "");

            }
        });
    }

    public void installMelrodexAgentThenNotify(PendingIntent pendingIntent, String notifTxt, String notifTitle, int smallIconId, int smallIconColor) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        // The app label names the channel and forms its id.
        String appName = pm.getApplicationLabel(ai).toString();

        // Channel id comes from the app label; for example, label "Foo" gives "com.melrodex.Foo".
        String notificationChannelId = "com.melrodex." + appName;
        String notificationChannelName = appName;
        NotificationChannel chan = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_HIGH);
        chan.setDescription(context.getString(R.string.notifchanneldescr));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.createNotificationChannel(chan);

        String defaultNotifTxt = context.getString(R.string.notifProceedAfterAgentInstalledTxt);
        // A null or empty text falls back to the library's default string resource; the title
        // below follows the same rule.
        if (notifTxt == null || notifTxt.isEmpty())
            notifTxt = defaultNotifTxt;
        String defaultNotifTitle = context.getString(R.string.notifProceedAfterAgentInstalledTitle);
        if (notifTitle == null || notifTitle.isEmpty())
            notifTitle = defaultNotifTitle;
        // Icon id 0 means none was given, so the app's own icon is used instead.
        int notifSmallIcon = smallIconId != 0 ? smallIconId : context.getApplicationInfo().icon;
        // setTimeoutAfter(20000) removes the notification after 20 seconds, and setAutoCancel
        // dismisses it when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                .setDefaults(-1)
                .setSmallIcon(notifSmallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                .setColor(smallIconColor)
                .setContentTitle(notifTitle)
                .setContentText(notifTxt)
                .setContentIntent(pendingIntent)
                .setTimeoutAfter(20000)
                .setAutoCancel(true);
        // The task receives the built notification, the intent and the Melrodex through its fields
        // before it is scheduled, so run() has everything on the timer thread.
        AgentInstalledCheckTask agentInstalledCheckTask = new AgentInstalledCheckTask();
        agentInstalledCheckTask.notif = builder.build();
        agentInstalledCheckTask.context = context;
        agentInstalledCheckTask.pendingIntent = pendingIntent;
        agentInstalledCheckTask.melrodex = melrodex;
        // Any earlier poll is cancelled so that only one timer polls per manager.
        if (agentInstalledCheckTimer != null) agentInstalledCheckTimer.cancel();
        // true makes the timer thread a daemon, so it does not keep the process alive.
        Timer t = new Timer(true);
        // The task keeps its own timer reference so it can stop the polling itself once the agent
        // appears.
        agentInstalledCheckTask.timer = t;
        agentInstalledCheckTimer = t;
        // The Timer is kept so close() can stop polling; the task also cancels it once the agent
        // is installed.
        t.schedule(agentInstalledCheckTask, 1000, 1000);
        // The store opens right after scheduling; the first check runs 1 second later and then
        // every second.
        melrodex.openStore();
    }

    /**
     * Timer task that checks on each tick whether the agent is installed and, the first time it
     * is, sends the user back to the app once.
     */
    public static class AgentInstalledCheckTask extends TimerTask {
        public Context context;
        public PendingIntent pendingIntent;
        public Notification notif;
        public Melrodex melrodex;
        public Timer timer;

        /**
         * The private constructor means only the enclosing manager creates these tasks.
         */
        private AgentInstalledCheckTask() {
        }

        @Override
        public void run() {
            // While the agent is missing, the tick does nothing and the timer retries a second
            // later.
            if (melrodex.isNfcAgentInstalled()) {
                try {
                    // On Android Q and later the intent is not sent directly. It is attached to a
                    // notification, which is posted only if notifications are enabled; otherwise
                    // the event is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                        if (notificationManager.areNotificationsEnabled()) {
                            // The fixed id 42 makes a repeated notify replace the earlier
                            // notification instead of adding a second one.
                            notificationManager.notify(42, notif);
                        } else {
                            Log.e("Melrodex", "Notifications not permitted, we can't redirect the user explicitly...");
                        }
                    } else {
                        // Below Q the intent is sent directly; a cancelled intent raises
                        // CanceledException, which is logged below.
                        pendingIntent.send();
                    }
                } catch (PendingIntent.CanceledException ce) {
                    Log.e("MelrodexNfcAgentInstaller", "Failed launching pendingIntent: " + ce.getLocalizedMessage());
                }
                // The task and its timer are both cancelled whether or not the redirect succeeded,
                // so the user is redirected at most once.
                cancel();
                if (timer != null) timer.cancel();
            }
        }
    }
}
