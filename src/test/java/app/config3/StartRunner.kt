package app.config3

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.fragment.app.Fragment
import kotlinx.coroutines.awaitCancellation
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import androidx.test.core.app.ApplicationProvider
import app.crypto.DeviceKeyStore
import server.MapCamera
import server.MapRenderer
import server.WebRenderer
import server.annualPass
import server.bindCardSdk
import server.configureCardSdk
import server.fitSecureElement
import java.io.File

/**
 * The start command's host: runs the app as the manifest declares it, then the steps given in
 * the system property start.steps, and after each step prints what the screen shows and writes a
 * PNG into start.out (default target/start-runner), with the intents the step started (a link, a share). It
 * asserts nothing, and runs only when
 * start.steps is set:
 *
 *   mvn -B test -Dtest=StartRunner -Dstart.steps="start;menu:SCHEDULES;click:Lines;type:#search=Gare"
 *
 * The app asks the stub server at start.server (default http://localhost:8089/, the app's own default address).
 * The phone has Google Play services (server.PlayServices, which AppScreen.start installs, as for the job tests).
 *
 * Steps, separated by ';':
 *   start                 nothing more than the launch (always done first)
 *   menu:NAME             opens the menu entry NAME (MenuIdentifier) through the main activity
 *   screen:CLASS          opens the screen (a Fragment class name) through the navigation shell
 *   click:TARGET          clicks the view or Compose node with this text, or #id / #testTag, in any window the app
 *                         shows (dialogs, sheets, popups), the topmost first; a disabled node does nothing, a switch
 *                         row's label clicks the row's switch, one without a click action is touched at its place, and
 *                         one below the shown part of a list is scrolled to first; or the link with this text of
 *                         the page a shown web view holds (server.WebRenderer loads the stub server's pages)
 *   type:TARGET=TEXT      types TEXT into the field named by TARGET (text, hint, #id or #testTag)
 *   card                  holds the stand-in card (server.annualPass) to the phone, as its NFC controller hands it on
 *   se                    gives the phone an embedded secure element (server.fitSecureElement); before the ticketing tab
 *   marker:NAME           taps the home map's marker of the point NAME, as the map renderer does (server.MapRenderer)
 *   link:URI              opens the link URI as one tapped in another app does (a VIEW intent the manifest routes)
 *   widget:RECEIVER       places the home-screen widget of the manifest's receiver RECEIVER; click then taps its views
 *   camera:CODE           shows the camera of the scanner just started a picture of the QR code CODE (server.CodeCamera)
 *   position:LAT,LON      the phone's GPS gets a fix there, which the fused location provider hands on (server.FusedLocation)
 *   permission:ANSWER     answers the app's permission request: allow or refuse (server.PermissionPrompt)
 *   back                  presses back: the topmost window (a dialog, sheet or popup) takes it first
 *   wait:MS               lets MS milliseconds pass, in real time (the server's answers) and on the main looper
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    application = StartRunner.StartedApplication::class,
    qualifiers = "w411dp-h891dp",
    shadows = [StartRunner.FrameworkIsoDep::class, StartRunner.FrameworkTagTechnology::class, server.FusedLocation::class, server.PdfEngine::class, server.PhoneGeocoder::class, server.RenderThread::class],
)
class StartRunner {

    /** The app, asking the stub server of the start command from its start on (its first requests included). */
    class StartedApplication : MainApplication() {
        override fun onCreate() {
            NetworkConfig.getPreferences(this).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server()).commit()
            // The feature flags' remote config service is there too (the remote config stand-in's setting).
            System.setProperty("firebase.remoteconfig.url", server())
            super.onCreate()
        }
    }

    /** Robolectric's IsoDep and its base answer from canned responses: these let the framework's own code run. */
    @Implements(className = "android.nfc.tech.IsoDep")
    class FrameworkIsoDep

    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    class FrameworkTagTechnology

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun run() {
        val steps = System.getProperty("start.steps")
        assumeTrue("set -Dstart.steps to run the app", steps != null)
        val out = File(System.getProperty("start.out") ?: "target/start-runner")
        // A phone with NFC on, where the card SDK's service answers the bind that the ticketing tab makes (Robolectric
        // binds no service by itself and hands the app's connection a null component).
        bindCardSdk(ApplicationProvider.getApplicationContext(), online = true)
        // The card SDK asks the same stub server (StartedApplication points the app at it before its start).
        configureCardSdk(ApplicationProvider.getApplicationContext(), server())
        // A phone that can emulate a card: the SDK finds its external card eligible.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        // The device stand-ins the job tests install: the keystore (sign-up, sign-in) and the maps SDK's camera factory.
        DeviceKeyStore.install()
        MapCamera.install()
        // Its Compose windows' infinite animations (a spinner) wait instead of running: Robolectric's choreographer runs
        // each frame at once, so one never lets the main looper go idle (with server.MapCamera, the favourite creation
        // screen's composition lives on, and its loading spinner hung the run), as Compose's own test rule prevents.
        WindowRecomposerPolicy.setFactory(object : WindowRecomposerFactory {
            override fun createRecomposer(windowRootView: View) = windowRootView.createLifecycleAwareWindowRecomposer(
                object : InfiniteAnimationPolicy {
                    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
                }
            )
        })
        // Android names the app's process after its package when the manifest names none; Robolectric leaves it null,
        // and WorkManager runs work (the widgets' loads, Glance's sessions) only in the app's default process.
        ApplicationProvider.getApplicationContext<Application>().applicationInfo.let { it.processName = it.processName ?: it.packageName }
        controller = AppScreen.start()
        val activity = controller.get()
        report(activity, 0, "start", out)
        steps!!.split(';').map { it.trim() }.filter { it.isNotEmpty() && it != "start" }
            .forEachIndexed { i, step ->
                val done = runCatching { perform(activity, step) }
                    .onFailure { println("step '$step' failed: $it") }
                    .getOrDefault(false)
                if (!done) println("step '$step' found nothing to act on")
                runCatching { WebRenderer.loadPages(activity) }.onFailure { println("a web page after '$step' failed: $it") }
                runCatching { startedIntents(activity) }.onFailure { println("an intent after '$step' failed: $it") }
                report(activity, i + 1, step, out)
            }
    }

    private fun perform(activity: Activity, step: String): Boolean {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        return when (verb) {
            "menu" -> openMenuItem(activity, arg)
            "screen" -> openScreen(activity, arg)
            "click" -> WebRenderer.click(activity, arg) || widget?.let { shownWidget() }?.let { AppScreen.findViewIn(AppScreen.views(it), arg) }?.let(AppScreen::clickView)
                ?: AppScreen.click(activity, arg)
            "type" -> AppScreen.type(activity, arg.substringBefore('='), arg.substringAfter('=', ""))
            "card" -> {
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(annualPass().tag())
                AppScreen.idle()
                true
            }
            "marker" -> MapRenderer.tapMarker(activity, arg)
            "se" -> {
                fitSecureElement(activity)
                true
            }
            "link" -> hand(activity, Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
            "widget" -> placeWidget(activity, arg)
            "camera" -> server.CodeCamera.show(activity, arg)
            "position" -> server.FusedLocation.place(activity, arg)
            "permission" -> server.PermissionPrompt.answer(activity, allow = arg == "allow" || arg != "refuse" && error("allow or refuse"))
            "back" -> {
                // The topmost window takes it first: a dialog, sheet or popup over the activity closes, as on a phone.
                val top = AppScreen.windows(activity).last()
                if (top === activity.window.decorView.rootView) @Suppress("DEPRECATION") activity.onBackPressed()
                else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                AppScreen.idle()
                true
            }
            "wait" -> {
                AppScreen.wait(activity, arg.toLong())
                true
            }
            else -> error("unknown step '$step'")
        }
    }

    private lateinit var controller: ActivityController<Activity>

    /** The id of the widget placed by a `widget:` step, while the home screen shows it (until a tap opens the app). */
    private var widget: Int? = null

    private fun shownWidget(): View? =
        shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext())).getViewFor(widget!!)

    /**
     * Hands [intent] to the app as Android does from outside: the manifest's filters choose the activity; the running
     * main activity (singleTask) gets it through onNewIntent.
     */
    private fun hand(activity: Activity, intent: Intent): Boolean {
        val target = activity.packageManager.queryIntentActivities(intent, 0)
            .firstOrNull { it.activityInfo.packageName == activity.packageName } ?: return false
        check(target.activityInfo.name == activity.javaClass.name) { "${target.activityInfo.name} takes it; the start runs only the main activity" }
        controller.newIntent(Intent(intent).setClassName(activity, target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        widget = null
        AppScreen.idle()
        return true
    }

    /** Prints the intents the app started in the step (a link, a share); the main activity's own ones reach it. */
    private fun startedIntents(activity: Activity) {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        repeat(10) {
            val intent = app.nextStartedActivity ?: return
            println("started: ${describe(intent)}")
            if (intent.component?.className == activity.javaClass.name) hand(activity, intent)
        }
    }

    @Suppress("DEPRECATION")
    private fun describe(intent: Intent): String = buildString {
        append(intent.action ?: "(no action)")
        intent.data?.let { append(" $it") }
        intent.type?.let { append(" type=$it") }
        intent.component?.let { append(" to ${it.className}") }
        intent.extras?.let { e ->
            e.keySet().sorted().forEach { k -> append(" $k=${(e.get(k) as? Intent)?.let { "[${describe(it)}]" } ?: e.get(k)}") }
        }
    }

    /**
     * Places the home-screen widget of the manifest's receiver [name] as a launcher does: Robolectric's app widget
     * manager binds a widget id to it and the receiver gets its update broadcast; the widget's view is what the app
     * hands the manager.
     */
    private fun placeWidget(activity: Activity, name: String): Boolean {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName(app, Class.forName(name))
        val id = (widget ?: 0) + 1
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, AppWidgetProviderInfo().apply { provider = component })
        // Android hands the update to that receiver alone; Robolectric also to every receiver whose filter takes the
        // action (the other widget's, which then drew over this id) unless the intent's data is one no filter takes.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .setData(Uri.parse("widget:$id")).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        widget = id
        AppScreen.wait(activity, 1000)
        return true
    }

    /** Calls the main activity's openMenuItem(MenuIdentifier) with the entry named [name]. */
    private fun openMenuItem(activity: Activity, name: String): Boolean {
        val method = activity.javaClass.methods.firstOrNull {
            it.name == "openMenuItem" && it.parameterTypes.size == 1 && it.parameterTypes[0].isEnum
        } ?: return false
        val constant = method.parameterTypes[0].enumConstants.firstOrNull { (it as Enum<*>).name == name }
            ?: error("no menu entry $name")
        method.invoke(activity, constant)
        AppScreen.idle()
        return true
    }

    /** Pushes a new instance of the Fragment class [className] through the activity's NavigationController. */
    private fun openScreen(activity: Activity, className: String): Boolean {
        val controller = activity.javaClass.methods.firstOrNull { it.name == "getNavigationController" }
            ?.invoke(activity) ?: return false
        val fragment = Class.forName(className).getDeclaredConstructor().newInstance() as Fragment
        controller.javaClass.methods.first { it.name == "navigateTo" && it.parameterTypes.size == 1 }
            .invoke(controller, fragment)
        AppScreen.idle()
        return true
    }

    private fun report(activity: Activity, index: Int, step: String, out: File) {
        println("== step $index: $step")
        widget?.let { println("== widget (home screen)\n" + (shownWidget()?.let(AppScreen::describe) ?: "  (not drawn yet)\n")) }
        print(AppScreen.describe(activity))
        print(WebRenderer.describe(activity))
        val name = "%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9_.-]+"), "_").take(40))
        val file = File(out, name)
        runCatching { AppScreen.screenshot(activity, file) }
            .onSuccess { println("screenshot: ${file.absolutePath}") }
            .onFailure { println("screenshot failed: $it") }
    }

    companion object {
        fun server(): String = System.getProperty("start.server") ?: "http://localhost:8089/"
    }
}
