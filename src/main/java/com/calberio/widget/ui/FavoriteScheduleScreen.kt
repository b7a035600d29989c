/*
 * Renders one page of a favorites Glance widget and builds the intents that open the app when it
 * is tapped. SchedulesScreen fills a fixed 134dp box from the page item: nothing when it is null,
 * an empty last-page column, or a card for a favorite stop. The stop card stacks a header, a 1dp
 * separator and the departures section. Tapping the card starts the app with the next-departures
 * action and the favorite's id. Every intent comes from createOpenAppIntent, which finds an
 * activity that can be launched before it sets the action, flags and categories.
 */
package com.calberio.widget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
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
import com.calberio.widget.FavoriteStopWidgetItem
import com.calberio.widget.FavoriteWidgetItem
import com.calberio.widget.FavoriteWidgetItemLastPage
import com.calberio.widget.R

@Composable
fun SchedulesScreen(
    item: FavoriteWidgetItem?,
    loading: Boolean,
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(134.dp)
        ) {
            // The branches check null, then the last page, then a stop, so any other
            // FavoriteWidgetItem subtype leaves the box empty.
            if (item == null) FavoriteEmptyScreen()
            else if (item is FavoriteWidgetItemLastPage) LastPageScreen()
            else if (item is FavoriteStopWidgetItem) SchedulesCard(loading, item)
        }
    }
}

@Composable
fun FavoriteEmptyScreen(modifier: GlanceModifier = GlanceModifier) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {}
}

@Composable
private fun SchedulesCard(
    loading: Boolean,
    item: FavoriteStopWidgetItem,
    modifier: GlanceModifier = GlanceModifier
) {
    // The click action is built during composition from LocalContext, so each card's intent
    // carries the id of the item it was rendered with.
    Box(
        modifier = modifier
            .background(
                ImageProvider(R.drawable.bg_widget_rounded_card_with_border)
            )
            .fillMaxWidth()
            .clickable(
                actionStartActivity(
                    createOpenPellaBexIntent(
                        LocalContext.current,
                        item.id
                    )
                )
            )
    ) {
        Column(
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Favorite stop header
            FavoriteStopHeader(item)

            //Separator
            Spacer(
                modifier = GlanceModifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(GlanceTheme.colors.secondary)
            )

            //Next departures screen
            PellaBexScreen(loading, item)
        }
    }
}

@Composable
private fun LastPageScreen(modifier: GlanceModifier = GlanceModifier) {
    Column(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {}
}

private fun createOpenAppIntent(
    context: Context,
    action: String,
    extras: Bundle? = null
): Intent {
    // When the package has no launch intent, a custom action named after the package is used
    // instead.
    var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        ?: Intent("${context.packageName}.MAIN")
    // Fall back to the main activity class when no activity handles the launch intent
    if (intent.resolveActivity(context.packageManager) == null) {
        // Class.forName throws ClassNotFoundException if this class is not present, so this branch
        // depends on that activity existing in the app.
        intent = Intent(
            context,
            Class.forName(
                "com.is.android.views.MainCalbeRio"
            )
        )
    }
    // Overwrites whatever action the launch intent carried, so the app can tell widget taps apart
    // by this string.
    intent.action = action
    // With SINGLE_TOP, an activity already in the task is reused and gets onNewIntent, and
    // CLEAR_TOP finishes the activities above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    // A null bundle leaves the intent without extras, which is the case for the schedules intent.
    if (extras != null) intent.putExtras(extras)
    return intent
}

internal fun createOpenSchedulesIntent(context: Context): Intent =
    createOpenAppIntent(context, "WIDGET_OPEN_SCHEDULES")

/**
 * The favorite id travels in the extras under the INTENT_FAVORITE_SCHEDULE_ID key.
 */
private fun createOpenPellaBexIntent(context: Context, favId: String): Intent =
    createOpenAppIntent(
        context,
        "WIDGET_OPEN_NEXT_DEPARTURES",
        bundleOf("INTENT_FAVORITE_SCHEDULE_ID" to favId)
    )
