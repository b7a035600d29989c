package app.config3

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.fragment.app.Fragment
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implements
import androidx.test.core.app.ApplicationProvider
import app.crypto.DeviceKeyStore
import server.MapCamera
import server.MapRenderer
import server.annualPass
import server.bindCardSdk
import server.configureCardSdk
import java.io.File

/**
 * The start command's host: runs the app as the manifest declares it, then the steps given in
 * the system property start.steps, and after each step prints what the screen shows and writes a
 * PNG into start.out (default target/start-runner). It asserts nothing, and runs only when
 * start.steps is set:
 *
 *   mvn -B test -Dtest=StartRunner -Dstart.steps="start;menu:SCHEDULES;click:Lines;type:#search=Gare"
 *
 * The app asks the stub server at start.server (default http://localhost:8089/, the app's own default address).
 *
 * Steps, separated by ';':
 *   start                 nothing more than the launch (always done first)
 *   menu:NAME             opens the menu entry NAME (MenuIdentifier) through the main activity
 *   screen:CLASS          opens the screen (a Fragment class name) through the navigation shell
 *   click:TARGET          clicks the view or Compose node with this text, or #id / #testTag
 *   type:TARGET=TEXT      types TEXT into the field named by TARGET (text, hint, #id or #testTag)
 *   card                  holds the stand-in card (server.annualPass) to the phone, as its NFC controller hands it on
 *   marker:NAME           taps the home map's marker of the point NAME, as the map renderer does (server.MapRenderer)
 *   back                  presses back
 *   wait:MS               lets MS milliseconds pass, in real time (the server's answers) and on the main looper
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    application = MainApplication::class,
    qualifiers = "w411dp-h891dp",
    shadows = [StartRunner.FrameworkIsoDep::class, StartRunner.FrameworkTagTechnology::class],
)
class StartRunner {

    /** Robolectric's IsoDep and its base answer from canned responses: these let the framework's own code run. */
    @Implements(className = "android.nfc.tech.IsoDep")
    class FrameworkIsoDep

    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    class FrameworkTagTechnology

    @Test
    fun run() {
        val steps = System.getProperty("start.steps")
        assumeTrue("set -Dstart.steps to run the app", steps != null)
        val out = File(System.getProperty("start.out") ?: "target/start-runner")
        // A phone with NFC on, where the card SDK's service answers the bind that the ticketing tab makes (Robolectric
        // binds no service by itself and hands the app's connection a null component).
        bindCardSdk(ApplicationProvider.getApplicationContext(), online = true)
        // Its start asks the stub server of the start command (this machine's, as the app's address setting says).
        val server = System.getProperty("start.server") ?: "http://localhost:8089/"
        NetworkConfig.getPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server).commit()
        configureCardSdk(ApplicationProvider.getApplicationContext(), server)
        // A phone that can emulate a card: the SDK finds its external card eligible.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        // The device stand-ins the job tests install: the keystore (sign-up, sign-in) and the maps SDK's camera factory.
        DeviceKeyStore.install()
        MapCamera.install()
        val activity = AppScreen.launch()
        report(activity, 0, "start", out)
        steps!!.split(';').map { it.trim() }.filter { it.isNotEmpty() && it != "start" }
            .forEachIndexed { i, step ->
                val done = runCatching { perform(activity, step) }
                    .onFailure { println("step '$step' failed: $it") }
                    .getOrDefault(false)
                if (!done) println("step '$step' found nothing to act on")
                runCatching { MapRenderer.readyMapFragments(activity) }.onFailure { println("a map after '$step' failed: $it") }
                report(activity, i + 1, step, out)
            }
    }

    private fun perform(activity: Activity, step: String): Boolean {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        return when (verb) {
            "menu" -> openMenuItem(activity, arg)
            "screen" -> openScreen(activity, arg)
            "click" -> AppScreen.click(activity, arg)
            "type" -> AppScreen.type(activity, arg.substringBefore('='), arg.substringAfter('=', ""))
            "card" -> {
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(annualPass().tag())
                AppScreen.idle()
                true
            }
            "marker" -> MapRenderer.tapMarker(activity, arg)
            "back" -> {
                @Suppress("DEPRECATION") activity.onBackPressed()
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
        print(AppScreen.describe(activity))
        val name = "%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9_.-]+"), "_").take(40))
        val file = File(out, name)
        runCatching { AppScreen.screenshot(activity, file) }
            .onSuccess { println("screenshot: ${file.absolutePath}") }
            .onFailure { println("screenshot failed: $it") }
    }
}
