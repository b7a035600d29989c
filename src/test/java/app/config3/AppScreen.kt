package app.config3

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's side of a run of the app under Robolectric: starts the launcher activity named by
 * the manifest, finds views and Compose nodes by text or id, clicks them, types into them, and
 * reads what the screen shows (texts of the view tree and of the Compose semantics trees) or
 * draws it into a PNG. App classes are reached by name, so this compiles whatever part is in.
 */
object AppScreen {

    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest declares no launcher activity")
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when it starts the
     * app's process (androidx.startup's provider runs the libraries' initializers, WorkManager's
     * among them). Robolectric creates the application but no provider.
     */
    fun startProviders() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    /**
     * Creates the manifest's providers, then creates, starts and resumes the launcher activity,
     * then lets the main looper run.
     */
    fun launch(): Activity {
        startProviders()
        val intent = launcherIntent()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        idle()
        return activity
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets [ms] milliseconds pass in real time (answers come on OkHttp's threads) and on the main looper's clock, in
     * slices, laying the Compose views out after each as a frame would (Robolectric draws none).
     */
    fun wait(activity: Activity, ms: Long) {
        var left = ms
        while (left > 0) {
            val slice = minOf(left, 100L)
            Thread.sleep(slice)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            views(activity.window.decorView.rootView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            left -= slice
        }
    }

    /** Every view under [root], depth first. */
    fun views(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun shown(v: View): Boolean = v.isShown

    /** The texts of the shown views: text of each TextView, else its content description. */
    fun viewTexts(activity: Activity): List<String> =
        views(activity.window.decorView.rootView).filter(::shown).mapNotNull { v ->
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                ?: v.contentDescription?.toString()?.takeIf { it.isNotBlank() }
            text?.let { "${v.javaClass.simpleName}${idName(v)?.let { n -> "#$n" } ?: ""}: $it" }
        }

    fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** The semantics nodes of every Compose view shown, depth first (each laid out first, as Compose's test rule does). */
    fun semanticsNodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out.add(n)
            n.children.forEach(::walk)
        }
        views(activity.window.decorView.rootView).filter(::shown).filterIsInstance<ViewRootForTest>().forEach {
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return out
    }

    fun nodeText(n: SemanticsNode): String? {
        val c = n.config
        val parts = mutableListOf<String>()
        c.getOrNull(SemanticsProperties.Text)?.let { list -> parts.addAll(list.map(AnnotatedString::text)) }
        c.getOrNull(SemanticsProperties.EditableText)?.let { parts.add(it.text) }
        c.getOrNull(SemanticsProperties.ContentDescription)?.let { parts.addAll(it) }
        return parts.filter { it.isNotBlank() }.joinToString(" | ").takeIf { it.isNotEmpty() }
    }

    fun composeTexts(activity: Activity): List<String> =
        semanticsNodes(activity).mapNotNull { n ->
            nodeText(n)?.let { t ->
                val tag = n.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" } ?: ""
                "node$tag: $t"
            }
        }

    /** What the screen shows, one line a text. */
    fun describe(activity: Activity): String = buildString {
        appendLine("== views (${activity.javaClass.name})")
        viewTexts(activity).forEach { appendLine("  $it") }
        appendLine("== compose")
        composeTexts(activity).forEach { appendLine("  $it") }
    }

    /**
     * The view for "#idName", else the shown view whose text or content description equals [target]
     * (or, failing that, contains it).
     */
    fun findView(activity: Activity, target: String): View? {
        val all = views(activity.window.decorView.rootView).filter(::shown)
        if (target.startsWith("#")) return all.firstOrNull { idName(it) == target.substring(1) }
        fun label(v: View) = ((v as? TextView)?.text ?: v.contentDescription)?.toString()
        return all.firstOrNull { label(it) == target } ?: all.firstOrNull { label(it)?.contains(target) == true }
    }

    fun findNode(activity: Activity, target: String): SemanticsNode? {
        val all = semanticsNodes(activity)
        if (target.startsWith("#")) {
            return all.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == target.substring(1) }
        }
        return all.firstOrNull { nodeText(it) == target } ?: all.firstOrNull { nodeText(it)?.contains(target) == true }
    }

    /** Clicks the view (or its nearest clickable parent) or the Compose node named by [target]. */
    fun click(activity: Activity, target: String): Boolean {
        findView(activity, target)?.let { v ->
            var c: View? = v
            while (c != null && !c.isClickable) c = c.parent as? View
            (c ?: v).performClick()
            idle()
            return true
        }
        findNode(activity, target)?.let { n ->
            var c: SemanticsNode? = n
            while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
            c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            idle()
            return c != null
        }
        return false
    }

    /** Types [text] into the field named by [target] (its id, text or hint), a view or a Compose node. */
    fun type(activity: Activity, target: String, text: String): Boolean {
        val edit = findView(activity, target) as? EditText
            ?: views(activity.window.decorView.rootView).filter(::shown).filterIsInstance<EditText>()
                .firstOrNull { it.hint?.toString() == target }
        if (edit != null) {
            edit.requestFocus()
            edit.setText(text)
            idle()
            return true
        }
        val node = findNode(activity, target) ?: return false
        node.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
        idle()
        return true
    }

    /** Draws the window into [file] as a PNG (needs Robolectric's native graphics mode). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView.rootView
        val w = root.width.takeIf { it > 0 } ?: 360
        val h = root.height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
