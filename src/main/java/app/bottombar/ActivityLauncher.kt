/*
 * Launches the activity whose class is named by activityName, found by reflection through
 * Class.forName, with the given extras, from the controller's activity.
 */
package app.bottombar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util.bundleOf

fun NavigationController.launchActivity(
    activityName: String,
    extras: Bundle = bundleOf()
) {
    val context: Context = getActivity();
    val intent = Intent(
        getActivity(),
        Class.forName(activityName)
    )

    intent.putExtras(extras);
    context.startActivity(intent);
}
