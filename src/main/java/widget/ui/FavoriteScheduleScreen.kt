/*
 * Builds the schedule page of a Glance app widget and the intents that its taps fire.
 * createLaunchIntent finds an activity for the app's own package and sets the given action, flags,
 * categories and optional extras on it. The wrappers above it choose the action, and the
 * per-favorite wrapper also passes the favorite's id. SchedulesScreen picks one of three contents
 * from the runtime type of the item it receives. SchedulesCard makes the whole card open that
 * favorite's intent and hands the header and departure rows to StopBar and NextSchedule.
 */
package widget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import com.`is`.android.views.MainCalbeRio
import widget.FavoriteStopWidgetItem
import widget.FavoriteWidgetItem
import widget.R
import widget.WidgetItem

/**
 * Returns exactly the schedules intent, so a generic widget tap and the schedules tap carry the
 * same action and no extras.
 */
fun createWidgetIntent(context: Context): Intent {
    return createSchedulesIntent(context)
}

fun createSchedulesIntent(context: Context): Intent {
    return createLaunchIntent(
        context = context,
        action = "WIDGET_OPEN_SCHEDULES"
    )
}

/**
 * The id goes in as the INTENT_FAVORITE_SCHEDULE_ID string extra, which createLaunchIntent merges
 * into the intent.
 */
fun createPellaBexIntent(context: Context, favId: String): Intent {
    return createLaunchIntent(
        context = context,
        action = "WIDGET_OPEN_NEXT_DEPARTURES",
        extras = bundleOf("INTENT_FAVORITE_SCHEDULE_ID" to favId)
    )
}

fun createLaunchIntent(context: Context, action: String, extras: Bundle? = null): Intent {
    // Prefers the package manager's launch intent for this package; if there is none, it builds an
    // implicit intent whose action is the package name followed by ".MAIN".
    var intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent("${context.packageName}.MAIN")
    // Falls back to the main activity when no activity handles the launch intent
    if (intent.resolveActivity(context.packageManager) == null) {
        intent = Intent(context, MainCalbeRio::class.java)
    }

    // Setting action replaces any action the launch intent already had, so a MAIN launch intent
    // becomes, for example, WIDGET_OPEN_SCHEDULES.
    return intent.apply {
        this.action = action
        // Together with SINGLE_TOP, an instance already on the back stack has the activities above
        // it cleared and receives this intent instead of being recreated.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        // With the default null extras nothing is added, which is the case for the schedules
        // intent.
        extras?.let { putExtras(it) }
    }
}

@Composable
fun FavoriteEmptyScreen(
    modifier: GlanceModifier = GlanceModifier
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same icon size and spacer height as LastPageScreen, so both placeholder pages
        // line up inside the fixed-height box.
        Image(
            modifier = GlanceModifier.size(V_DEFAULT_CORNER_RADIUS.dp),
            provider = ImageProvider(R.drawable.ic_star_empty_24),
            contentDescription = null
        )
        Spacer(GlanceModifier.height(Dimensions.sidesSpaceMedium.dp))
        // The string is resolved from the widget's context each time this composes.
        Text(
            text = LocalContext.current.getString(R.string.widget_schedules_empty),
            style = WidgetTextStyles.WidgetToggleText
        )
    }
}

@Composable
fun LastPageScreen(
    modifier: GlanceModifier = GlanceModifier
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = GlanceModifier.size(V_DEFAULT_CORNER_RADIUS.dp),
            provider = ImageProvider(R.drawable.ic_favoris),
            contentDescription = null
        )
        Spacer(GlanceModifier.height(Dimensions.sidesSpaceMedium.dp))
        Text(
            text = "Acme WIDGET",
            style = WidgetTextStyles.SubtypeMode
        )
    }
}

@Composable
fun SchedulesCard(
    isExpanded: Boolean,
    item: FavoriteStopWidgetItem,
    modifier: GlanceModifier = GlanceModifier,
) {
    // The intent is built during composition from item.id, and a tap anywhere on the card
    // background starts that activity.
    Box(
        modifier = modifier
            .background(ImageProvider(R.drawable.widget_card_background))
            .fillMaxWidth()
            .clickable(actionStartActivity(createPellaBexIntent(LocalContext.current, item.id))),
        content = {
            Column(
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    StopBar(item)

                    // Divider between the stop header and the next schedules
                    Spacer(
                        modifier = GlanceModifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                            .background(GlanceTheme.colors.outline)
                    )

                    NextSchedule(
                        isExpanded,
                        item = item
                    )
                },
            )
        },
    )
}

@Composable
fun SchedulesScreen(
    favoriteScheduleWidgetItem: WidgetItem?,
    isExpanded: Boolean,
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Box(
                modifier = GlanceModifier.fillMaxWidth().height(134.dp),
                content = {
                    when {
                        // The branches are checked in order. A null item shows the empty-favorites
                        // page.
                        favoriteScheduleWidgetItem == null -> FavoriteEmptyScreen()

                        // A FavoriteWidgetItem shows the closing branded page instead of
                        // schedules.
                        favoriteScheduleWidgetItem is FavoriteWidgetItem -> LastPageScreen()

                        // Only a FavoriteStopWidgetItem gets a schedules card. Any other
                        // WidgetItem type matches no branch and leaves the box empty.
                        favoriteScheduleWidgetItem is FavoriteStopWidgetItem -> SchedulesCard(
                            isExpanded,
                            item = favoriteScheduleWidgetItem,
                        )
                    }
                },
            )
        },
    )
}
