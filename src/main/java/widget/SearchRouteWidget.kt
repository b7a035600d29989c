/*
 * Renders a Glance home-screen widget with a tappable search row, a divider, and two labelled
 * shortcut buttons. provideGlance applies the RemoteTheme colors, then nests a padded Box, a
 * Column and the items. Every tap target builds its intent through createLaunchIntent, so the
 * three entry points differ only in the action string set on the intent.
 */
package widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.resources6.StringIds2
import com.`is`.android.views.MainCalbeRio

class SearchRouteWidget : GlanceAppWidget() {

    /**
     * Glance lays out the content once for each listed size and shows the one that best fits the
     * widget's current size. No composable here reads the size, so all five layouts are built by
     * the same code.
     */
    override val sizeMode: SizeMode
        get() = SizeMode.Responsive(
                setOf(
                        DpSize(120.dp, 80.dp),
                        DpSize(180.dp, 100.dp),
                        DpSize(240.dp, 120.dp),
                        DpSize(360.dp, 180.dp),
                        DpSize(480.dp, 240.dp)
                )
        )

    /**
     * Hands the composable body to provideContent. The context passed in is used only for the
     * theme colors, while the inner composables read LocalContext instead.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            provideGlanceContent(context)
        }
    }

    @Composable
    private fun provideGlanceContent(context: Context) {
        GlanceTheme(
                colors = RemoteTheme.colorProviders(context)
        ) {
            provideGlanceBody()
        }
    }

    @Composable
    private fun provideGlanceBody() {
        Box(
                modifier = GlanceModifier
                        .padding(10.dp)
                        .background(ImageProvider(CLRiconIds.widgetBackground)),
                contentAlignment = Alignment.Center
        ) {
            provideGlanceColumn()
        }
    }

    @Composable
    private fun provideGlanceColumn() {
        // The items draw over this inner background, which itself sits on top of the Box's own
        // background image.
        Column(
                modifier = GlanceModifier.background(ImageProvider(CLRiconIds.widgetContentBackground)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            provideGlanceItems()
        }
    }

    @Composable
    private fun provideGlanceItems() {
        SearchBar()
        // Horizontal divider between the search bar and the shortcut buttons
        Spacer(
                GlanceModifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(GlanceTheme.colors.outline)
        )
        ButtonBar()
    }

    @Composable
    fun SearchBar(
        modifier: GlanceModifier = GlanceModifier
    ) {
        val context = LocalContext.current
        // The whole row is the tap target, so a tap anywhere in its 40dp height starts the app
        // with the action WIDGET_OPEN_SEARCH_ROUTE.
        Row(
                modifier = modifier
                        .clickable(actionStartActivity(createLaunchIntent(context, "WIDGET_OPEN_SEARCH_ROUTE")))
                        .fillMaxWidth()
                        .padding(10.dp)
                        .height(40.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            val image = ImageProvider(CLRiconIds.iconBack)
            // The content description is null because the image is the row's only child and
            // carries no text.
            Image(image, null)
        }
    }

    @Composable
    fun ButtonBar(modifier: GlanceModifier = GlanceModifier) {
        // Both buttons use defaultWeight, so they split the row's width equally on either side of
        // the 1dp divider.
        Row(
                modifier = modifier.fillMaxWidth().height(40.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // Labels are read from string resources each time this composes, so they follow the
            // device locale.
            val homeS = context.getString(StringIds2.favoriteHome)
            Button(ImageProvider(CLRiconIds.iconHome), homeS,
                modifier = GlanceModifier.defaultWeight(),
                action = GlanceModifier.clickable(
                        actionStartActivity(createLaunchIntent(context, "WIDGET_FAVORITE_SEARCH_ICON_HOME"))
                )
            )
            // Vertical divider between the two buttons
            Spacer(
                    GlanceModifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(GlanceTheme.colors.outline)
            )
            val workS = context.getString(StringIds2.favoriteWork)
            Button(ImageProvider(CLRiconIds.iconWarning), workS,
                modifier = GlanceModifier.defaultWeight(),
                action = GlanceModifier.clickable(
                        actionStartActivity(createLaunchIntent(context, "WIDGET_FAVORITE_SEARCH_ICON_WORK"))
                )
            )
        }
    }


    @Composable
    fun Button(
            image: ImageProvider,
            title: String,
            modifier: GlanceModifier = GlanceModifier,
            action: GlanceModifier = GlanceModifier
    ) {
        // The same click modifier is attached to the row, the icon and the text, so a tap on any
        // of the three launches the same intent.
        Row(
                modifier = modifier.then(action),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Image(image, null,
                modifier = GlanceModifier.size(28.dp).then(action)
            )
            Text(
                    text = title,
                    modifier = GlanceModifier.then(action).padding(start = 8.dp),
                    style = TextStyle(
                            color = GlanceTheme.colors.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                    )
            )
        }
    }

    // Falls back to the main activity when the package's launch intent cannot be resolved.
    fun createLaunchIntent(context: Context, action: String?): Intent {
        // This returns null when the package has no launcher activity, which is why the fallbacks
        // below exist.
        var launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent == null) {
            // Implicit intent whose action is the package name followed by .MAIN. It is kept only
            // if some activity resolves it.
            launchIntent = Intent(context.packageName + ".MAIN")
        }
        if (launchIntent.resolveActivity(context.packageManager) == null) {
            // Last fallback is an explicit intent to MainCalbeRio.
            launchIntent = Intent(context, MainCalbeRio::class.java)
        }
        // Overwrites whatever action the chosen intent had, including the .MAIN one. A null
        // argument clears the action.
        launchIntent.action = action
        // With CLEAR_TOP and SINGLE_TOP together, an instance of the target activity already in
        // the task keeps its place. Activities above it are finished, and it receives the intent
        // through onNewIntent instead of a new instance being created.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        launchIntent.addCategory(Intent.CATEGORY_DEFAULT)
        launchIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        return launchIntent
    }
}
