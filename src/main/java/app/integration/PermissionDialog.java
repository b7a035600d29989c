/*
 * Shows a non-cancelable OK/Cancel prompt before asking for permissions. OK either opens the app's
 * system settings page or requests the permissions, through the Fragment when one is given and
 * through the Activity otherwise. requestCode goes to the matching result callback.
 */
package app.integration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.windowmode.PermissionRequester;
import dialogs.PromptDialogBuilder;

public class PermissionDialog {

    /**
     * With fragment null, context must be an Activity because it is cast. With a fragment that is
     * no longer added, OK does nothing. The negative listener may be null.
     */
    public static void showPermissionPrompt(Context context, Fragment fragment, String[] permissions, int requestCode, String dialogMessageRes, boolean openSettings, DialogInterface.OnClickListener negativeClick) {
        PromptDialogBuilder builder = new PromptDialogBuilder(context);
        builder.setMessage(dialogMessageRes).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (fragment == null) {
                    if (openSettings) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        PermissionRequester.request((Activity) context, permissions, requestCode);
                    }
                } else if (openSettings) {
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
                    if (fragment != null && fragment.isAdded()) {
                        fragment.startActivityForResult(intent2, requestCode);
                    }
                } else {
                    if (fragment != null && fragment.isAdded()) {
                        fragment.requestPermissions(permissions, requestCode);
                    }
                }
            }
        }).setNegativeButton(android.R.string.cancel, negativeClick).setCancelable(false).create().show();
    }

    /**
     * Activity-only shortcut: asks for one permission directly and never goes through settings.
     */
    public static void showSinglePermissionPrompt(Context context, String permission, int requestCode, String dialogMessageRes, DialogInterface.OnClickListener negativeClick) {
        showPermissionPrompt(context, null, new String[]{permission}, requestCode, dialogMessageRes, false, negativeClick);
    }
}
