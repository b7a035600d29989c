/*
 * Renders a home-screen app widget with Jetpack Glance: a tappable search row sits above a row of
 * two shortcut buttons, with a thin line in the theme's secondary colour between them. Every tap
 * target launches an activity through createOpenSearchIntent, and the targets differ only in the
 * action string stamped on the intent, so the receiving activity can tell which part of the widget
 * was touched. Colours come from GlanceColorProvider through GlanceTheme, which is why the
 * dividers and button text read GlanceTheme.colors inside the content block.
 */
package com.calberio.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

class SearchRouteWidget : GlanceAppWidget() {

    /**
     * The layout ignores id, so every placed instance of this widget renders the same content.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(
                colors = GlanceColorProvider.provideColors(context = context)
            ) {
                // The outer Box draws the plain rounded card with 10dp padding and centres the
                // bordered inner card. The Column wraps its height, so the bordered card is only
                // as tall as its two rows and the divider.
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .fillMaxSize()
                        .padding(10.dp)
                        .background(
                            ImageProvider(R.drawable.bg_widget_rounded_card)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                ImageProvider(R.drawable.bg_widget_rounded_card_with_border)
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SearchBar()
                        // A 1dp-high, full-width Spacer with a background serves as the horizontal
                        // divider.
                        Spacer(
                            modifier = GlanceModifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(GlanceTheme.colors.secondary)
                        )
                        ButtonBar()
                    }
                }
            }
        }
    }

    /**
     * The whole row is a single click target that opens search with action
     * WIDGET_OPEN_SEARCH_ROUTE. Its children come from the buildSearchRow lambda, passed as the
     * Row content.
     */
    @Composable
    fun SearchBar(modifier: GlanceModifier = GlanceModifier) {
        val context = LocalContext.current
        Row(
            modifier = modifier
                .clickable(actionStartActivity(createOpenSearchIntent(context, "WIDGET_OPEN_SEARCH_ROUTE")))
                .fillMaxWidth()
                .padding(10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = SearchRouteWidgetComposables.buildSearchRow
        )
    }

    /**
     * Each Button takes defaultWeight, so the two share the row width equally around the 1dp
     * vertical divider. Both launch the same target and differ only by the HOME or WORK action.
     */
    @Composable
    fun ButtonBar(modifier: GlanceModifier = GlanceModifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                image = ImageProvider(R.drawable.ic_widget_fav_home),
                title = LocalContext.current.getString(R.string.home),
                modifier = GlanceModifier.defaultWeight(),
                clickModifier = GlanceModifier.clickable(
                    actionStartActivity(createOpenSearchIntent(LocalContext.current, "WIDGET_FAVORITE_SEARCH_ICON_HOME"))
                )
            )
            Spacer(
                modifier = GlanceModifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(GlanceTheme.colors.secondary)
            )
            Button(
                image = ImageProvider(R.drawable.ic_widget_fav_work),
                title = LocalContext.current.getString(R.string.work),
                modifier = GlanceModifier.defaultWeight(),
                clickModifier = GlanceModifier.clickable(
                    actionStartActivity(createOpenSearchIntent(LocalContext.current, "WIDGET_FAVORITE_SEARCH_ICON_WORK"))
                )
            )
        }
    }

    /**
     * Shows an icon and a label side by side, both centred. clickModifier is chained onto the row,
     * the icon and the text, so a tap on any of them fires the same action. With
     * contentDescription null, the label is the only text describing the button.
     */
    @Composable
    fun Button(
        image: ImageProvider,
        title: String,
        modifier: GlanceModifier = GlanceModifier,
        clickModifier: GlanceModifier = GlanceModifier,
    ) {
        Row(
            modifier = modifier.then(clickModifier),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                provider = image,
                contentDescription = null,
                modifier = GlanceModifier.size(28.dp).then(clickModifier),
            )
            Text(
                text = title,
                modifier = GlanceModifier.then(clickModifier).padding(start = 8.dp),
                style = TextStyle(
                    color = GlanceTheme.colors.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }

    // Falls back to the app's main activity class when the launch intent can't be resolved.
    private fun createOpenSearchIntent(context: Context, action: String): Intent {
        // The package's launcher intent is preferred. When the package has none, an implicit
        // intent is built whose action is the package name plus ".MAIN".
        val custom = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(context.packageName + ".MAIN")
        // A null from resolveActivity means no installed activity matches. In that case an
        // explicit intent to the named class is built, and Class.forName throws
        // ClassNotFoundException if the app lacks that class.
        return if (custom.resolveActivity(context.packageManager) != null) {
            custom
        } else {
            Intent(
                context,
                Class.forName("com.is.android.views.MainCalbeRio")
            )
        }.apply {
            // This overwrites the action already on the chosen intent, such as ACTION_MAIN from
            // the launcher intent, so the activity receives the widget's action string instead.
            this.action = action
            // Together with SINGLE_TOP, an activity already in the task is reused: activities
            // above it are finished and it gets the intent through onNewIntent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            // These categories are added to any the intent already carries, such as the launcher
            // category.
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }
}
