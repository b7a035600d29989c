/*
 * Opens a stored document in an external viewer. It wraps the file in a FileProvider content Uri
 * under the "<package>.provider" authority and fires a VIEW intent with the given MIME type;
 * openFile looks the file up by name for an Activity, and openFileFromContext looks it up by path
 * for any Context.
 */
package app.integration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import app.map.DocumentFiles;
import logging.Logger2;

import java.io.File;

public class FileOpener {

    /**
     * Skips the launch while the activity is finishing. When no app handles the MIME type, the
     * error is logged rather than thrown.
     */
    public static void openFile(Activity activity, String fileName, String mimeType) {
        File file = DocumentFiles.getDocumentFileByName(activity, fileName);
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.addFlags(1);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), mimeType);
        try {
            if (!activity.isFinishing()) {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Logger2.logError(e);
        }
    }

    /**
     * Unlike openFile, an ActivityNotFoundException from startActivity propagates to the caller.
     */
    public static void openFileFromContext(Context context, String fileName, String mimeType) {
        File file = DocumentFiles.getDocumentFileByPath(context, fileName);
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.addFlags(1);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
        context.startActivity(intent);
    }
}
