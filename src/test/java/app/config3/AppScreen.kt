package app.config3

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.android.controller.ActivityController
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
     * Gives the phone Google Play services (server.PlayServices), as the phones the app is made for have, creates
     * the manifest's providers, then creates, starts and resumes the launcher activity, then lets the main looper run.
     */
    fun launch(): Activity = start().get()

    /** As [launch], giving the activity's controller (which hands it the intents it gets later). */
    fun start(): ActivityController<Activity> {
        server.PlayServices.install(ApplicationProvider.getApplicationContext())
        startProviders()
        val intent = launcherIntent()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        idle()
        return controller
    }

    /**
     * Runs the main looper's tasks until none is due, its frames among them for at most [FRAMES_AT_ONCE_MS] of its clock:
     * a View animation that restarts itself (cardcontent's playShake) asks frames for ever, and Robolectric's
     * choreographer runs each at once, so after that bound its frames wait for the clock and the idle ends.
     */
    fun idle() {
        framesUntil(SystemClock.uptimeMillis() + FRAMES_AT_ONCE_MS) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private const val FRAMES_AT_ONCE_MS = 2_000L

    /**
     * Runs [block] on the main looper with the frames the app asks for run at once (Robolectric's default, each one
     * advancing the clock) until its clock goes past [until]; after that they wait for the clock, at a phone's frame
     * interval. Then they run at once again, the frame left waiting posted at its time (for whoever idles next).
     */
    private fun framesUntil(until: Long, block: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        val bound = Runnable { ShadowChoreographer.setPaused(true) }
        handler.postAtTime(bound, until + 1)
        try {
            block()
        } finally {
            handler.removeCallbacks(bound)
            ShadowChoreographer.setPaused(false)
            ShadowChoreographer.getNextVsyncTimeNanos().takeIf { it > 0 }?.let { next ->
                ShadowSystemClock.advanceBy(Duration.ofNanos(maxOf(0L, next - SystemClock.uptimeMillis() * 1_000_000)))
            }
        }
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
            framesUntil(SystemClock.uptimeMillis() + slice) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice)) }
            windows(activity).flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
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

    /**
     * The root views of the windows [activity] shows, bottom first: its own, then those of its dialogs, bottom sheets
     * and popups (views and Compose), as the window manager holds them.
     */
    fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun activityOf(c: android.content.Context?): Activity? =
            c as? Activity ?: (c as? android.content.ContextWrapper)?.let { activityOf(it.baseContext) }
        val decor = activity.window.decorView.rootView
        return listOf(decor) + roots.filterIsInstance<View>().filter { it !== decor && it.isShown && activityOf(it.context) === activity }
    }

    /** The shown views of [activity]'s windows, the topmost window's first when [topFirst]. */
    private fun shownViews(activity: Activity, topFirst: Boolean = false): List<View> =
        windows(activity).let { if (topFirst) it.reversed() else it }.flatMap(::views).filter(::shown)

    /** The texts of the shown views: text of each TextView, else its content description. */
    fun viewTexts(activity: Activity): List<String> = viewTexts(shownViews(activity))

    private fun viewTexts(views: List<View>): List<String> =
        views.mapNotNull { v ->
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                ?: v.contentDescription?.toString()?.takeIf { it.isNotBlank() }
            text?.let { "${v.javaClass.simpleName}${idName(v)?.let { n -> "#$n" } ?: ""}: $it" }
        }

    fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** The semantics nodes of every Compose view shown, depth first (each laid out first, as Compose's test rule does). */
    fun semanticsNodes(activity: Activity): List<SemanticsNode> = composeNodes(shownViews(activity)).map { it.second }

    /** Each semantics node of the Compose views among [views], with its view. */
    private fun composeNodes(views: List<View>): List<Pair<View, SemanticsNode>> {
        val out = mutableListOf<Pair<View, SemanticsNode>>()
        views.filterIsInstance<ViewRootForTest>().forEach { root ->
            fun walk(n: SemanticsNode) {
                out.add(root as View to n)
                n.children.forEach(::walk)
            }
            root.measureAndLayoutForTest()
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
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

    fun composeTexts(activity: Activity): List<String> = composeTexts(shownViews(activity))

    private fun composeTexts(views: List<View>): List<String> =
        composeNodes(views).mapNotNull { (_, n) ->
            // A switch or check box without a text of its own shows its state.
            (nodeText(n) ?: n.config.getOrNull(SemanticsProperties.ToggleableState)?.let { "($it)" })?.let { t ->
                val tag = n.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" } ?: ""
                "node$tag: $t"
            }
        }

    /** What the screen shows, one line a text: the activity's window, then each dialog, sheet or popup over it. */
    fun describe(activity: Activity): String = buildString {
        windows(activity).forEachIndexed { i, window ->
            val views = views(window).filter(::shown)
            appendLine(if (i == 0) "== views (${activity.javaClass.name})" else "== window ${window.javaClass.simpleName}")
            viewTexts(views).forEach { appendLine("  $it") }
            appendLine(if (i == 0) "== compose" else "== window's compose")
            composeTexts(views).forEach { appendLine("  $it") }
        }
    }

    /** What [root] (a view outside the app's windows: a placed widget) shows, one line a text. */
    fun describe(root: View): String =
        viewTexts(views(root).filter { v -> generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE } })
            .joinToString("") { "  $it\n" }

    /**
     * The view for "#idName", else the shown view whose text or content description equals [target]
     * (or, failing that, contains it), in the topmost window first.
     */
    fun findView(activity: Activity, target: String): View? = findViewIn(shownViews(activity, topFirst = true), target)

    fun findViewIn(all: List<View>, target: String): View? {
        if (target.startsWith("#")) return all.firstOrNull { idName(it) == target.substring(1) }
        fun label(v: View) = ((v as? TextView)?.text ?: v.contentDescription)?.toString()
        return all.firstOrNull { label(it) == target } ?: all.firstOrNull { label(it)?.contains(target) == true }
    }

    fun findNode(activity: Activity, target: String): SemanticsNode? = findNodeAt(activity, target)?.second

    private fun findNodeAt(activity: Activity, target: String): Pair<View, SemanticsNode>? =
        findNodeIn(shownViews(activity, topFirst = true), target)

    private fun findNodeIn(views: List<View>, target: String): Pair<View, SemanticsNode>? {
        val all = composeNodes(views)
        if (target.startsWith("#")) {
            return all.firstOrNull { it.second.config.getOrNull(SemanticsProperties.TestTag) == target.substring(1) }
        }
        return all.firstOrNull { nodeText(it.second) == target } ?: all.firstOrNull { nodeText(it.second)?.contains(target) == true }
    }

    /**
     * Clicks the view (or its nearest clickable parent) or the Compose node (or its nearest parent with a click action,
     * else the switch of its row) named by [target], in the topmost window that shows it; a disabled node does nothing,
     * and one that takes no click is touched at its place, as a finger does. A target not shown yet is scrolled to
     * first, as a user scrolls a list down to it.
     */
    fun click(activity: Activity, target: String): Boolean {
        // The topmost window first (its views, then its Compose nodes), as a finger taps what lies on top.
        for (window in windows(activity).reversed()) {
            val views = views(window).filter(::shown)
            findViewIn(views, target)?.let { v -> return clickView(v) }
            findNodeIn(views, target)?.let { (view, n) -> return clickNode(activity, target, view, n) }
        }
        if (!scrollTo(activity, target)) return false
        return click(activity, target)
    }

    /** Clicks [v] or its nearest clickable parent, else touches it at its place in its window. */
    fun clickView(v: View): Boolean {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        if (c != null) c.performClick() else {
            v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
            idle()
            val at = IntArray(2).also(v::getLocationInWindow)
            touch(v.rootView, at[0] + v.width / 2f, at[1] + v.height / 2f)
        }
        idle()
        return true
    }

    private fun clickNode(activity: Activity, target: String, view: View, n: SemanticsNode): Boolean {
        // Up to the node that takes the click; a button whose semantics carry no click action (cleared), or none at
        // all, is touched at its place.
        var c: SemanticsNode? = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null && c.config.getOrNull(SemanticsProperties.Role) != Role.Button) c = c.parent
        // A switch row's label, with nothing to click above it: the switch of its row takes the click.
        if (c == null) c = switchOf(n)
        // A disabled node (enabled = false) does nothing, as on a phone.
        if (c != null && SemanticsProperties.Disabled in c.config) return true
        c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { click ->
            click()
            idle()
            return true
        }
        // No click action: bring it into its view's visible part, then touch it there.
        val place = (c ?: n).boundsInRoot
        if (place.center.y !in 0f..view.height.toFloat() || place.center.x !in 0f..view.width.toFloat()) {
            var s: SemanticsNode? = n.parent
            while (s != null && s.config.getOrNull(SemanticsActions.ScrollBy) == null) s = s.parent
            s ?: return false
            s.config[SemanticsActions.ScrollBy].action?.invoke(place.center.x - s.boundsInRoot.center.x, place.center.y - s.boundsInRoot.center.y)
            idle()
            val (again, node) = findNodeAt(activity, target) ?: return false
            return touchNode(again, node)
        }
        return touchNode(view, n)
    }

    /**
     * The switch of [label]'s row: the toggleable node under the nearest parent of [label] that holds any, or of several
     * the one beside it (a Row or Column carries no semantics, so the row is found by its place).
     */
    private fun switchOf(label: SemanticsNode): SemanticsNode? {
        fun toggles(n: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(n.takeIf { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }) +
                n.children.flatMap(::toggles)
        val row = label.boundsInRoot
        val near = generateSequence(label.parent) { it.parent }.map(::toggles).firstOrNull { it.isNotEmpty() } ?: return null
        return near.singleOrNull() ?: near.filter { it.boundsInRoot.top < row.bottom && row.top < it.boundsInRoot.bottom }
            .minByOrNull { kotlin.math.abs(it.boundsInRoot.center.y - row.center.y) }
    }

    private fun touchNode(view: View, n: SemanticsNode): Boolean {
        val center = n.boundsInRoot.center
        touch(view, center.x, center.y)
        idle()
        return true
    }

    /** A finger's tap on [view] at ([x], [y]) in its own coordinates: down, then up a moment later. */
    private fun touch(view: View, x: Float, y: Float) {
        val down = android.os.SystemClock.uptimeMillis()
        val event = { action: Int, at: Long -> MotionEvent.obtain(down, at, action, x, y, 0) }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, down))
        framesUntil(down + 50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, down + 50))
    }

    /**
     * Scrolls the lists shown (views and Compose), a screen at a time, until [target] shows; false when they end first.
     */
    private fun scrollTo(activity: Activity, target: String): Boolean {
        repeat(30) {
            val views = shownViews(activity, topFirst = true)
            val list = views.firstOrNull { it.canScrollVertically(1) }
            val node = composeNodes(views).map { it.second }.firstOrNull {
                val range = it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                range != null && range.value() < range.maxValue() && it.config.getOrNull(SemanticsActions.ScrollBy) != null
            }
            when {
                node != null -> node.config[SemanticsActions.ScrollBy].action?.invoke(0f, node.size.height * 0.8f)
                list != null -> list.scrollBy(0, list.height * 4 / 5)
                else -> return false
            }
            idle()
            if (findView(activity, target) != null || findNode(activity, target) != null) return true
        }
        return false
    }

    /** Types [text] into the field named by [target] (its id, text or hint), a view or a Compose node. */
    fun type(activity: Activity, target: String, text: String): Boolean {
        val edit = findView(activity, target) as? EditText
            ?: shownViews(activity, topFirst = true).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == target }
        if (edit != null) {
            edit.requestFocus()
            edit.setText(text)
            idle()
            return true
        }
        // A field's placeholder or label is a node inside the field: walk up to the one that takes text.
        var node = findNode(activity, target)
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        node ?: return false
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        idle()
        return true
    }

    /** Draws the windows into [file] as a PNG, each at its place (needs Robolectric's native graphics mode). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView.rootView
        val w = root.width.takeIf { it > 0 } ?: 360
        val h = root.height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows(activity)) {
            val at = IntArray(2).also(window::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
