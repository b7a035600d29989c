/*
 * Mirrors the native views around a web view into the page's DOM, driven by a Choreographer
 * callback that runs once per frame while active. Each frame measures the frame rate to tune
 * capture rate, snapshot size and JPEG quality. It then walks the window's view tree into
 * MirrorNode records with CSS styles and diffs them against the previous frame's map into reset,
 * add, update and delete operations. Those operations are sent as compact JavaScript arrays to
 * window.__sr.apply, which injectOverlayScript defines inside the page. In screenshot mode a
 * requested capture is copied or drawn into a bitmap, compressed on a background thread and sent
 * as the "screen-snapshot" image node; start must come first, since it injects the script and
 * posts the first frame callback.
 */
package mirror

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import android.view.Choreographer
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import app.webview.RenleraWebView

import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class WebViewMirror(
    private val webView: RenleraWebView,
    initialMode: CaptureMode,
) : Choreographer.FrameCallback {
    /**
     * FULL is never stored: it is mapped to SCREENSHOT here and in start, so later checks only
     * compare against SCREENSHOT.
     */
    private var mode: CaptureMode = if (initialMode == CaptureMode.FULL) CaptureMode.SCREENSHOT else initialMode
    /**
     * start and stop flip this with compareAndSet, so repeated calls do not post a second frame
     * callback or hide the overlay twice; doFrame also checks it to drop a callback that was
     * already queued.
     */
    private val active = AtomicBoolean(false)
    /**
     * Set by requestSnapshot and by a mode switch into SCREENSHOT, and cleared when a capture
     * begins, so several requests before a capture yield one screenshot.
     */
    private var snapshotRequested = AtomicBoolean(false)
    /**
     * True from the moment a capture starts until its result is sent or dropped; every exit path
     * of captureScreenshot and compressAndSend resets it, and no new capture starts while it is
     * true.
     */
    private var capturing = AtomicBoolean(false)
    /**
     * Wall-clock time of the last capture start, compared against the interval derived from
     * captureFps.
     */
    private var lastCaptureMs: Long = 0
    /**
     * The node map last sent to the page, keyed by node id; empty means the next frame sends a
     * full reset. Written by doFrame and by the snapshot task that compressAndSend posts.
     */
    private val previousNodes = ConcurrentHashMap<String, MirrorNode>()
    /**
     * Filled by collectNode during one frame and copied out before diffing.
     */
    private val currentNodes = ArrayList<MirrorNode>()
    /**
     * Choreographer time of the previous frame in milliseconds; zero means no frame yet, so the
     * first frame skips the rate update.
     */
    private var lastFrameMs: Long = 0

    // Smoothed WebView frame rate
    private var smoothedFps: Double = 60.0

    // Adaptive capture FPS, eased toward a target derived from the WebView frame rate
    private var captureFps: Double = 24.0

    // Adaptive snapshot size, shrinks when the frame rate drops
    private var snapshotMaxSize: Double = 1080.0

    // Background thread for screenshot compression, off the main thread
    private val renderThread = HandlerThread("renlera-mirror-screenshot").apply { start() }
    /**
     * PixelCopy delivers its result on this handler, and Canvas captures post their compression to
     * it.
     */
    private val renderHandler = Handler(renderThread.looper)

    /**
     * Switching mode clears the sent map so the next frame resets the page, and switching into
     * SCREENSHOT also queues a capture. A mode change applies even when already active; only the
     * script injection and the first frame callback are skipped then.
     */
    fun start(mode: CaptureMode?) {
        if (mode != null) {
            val normalizedMode = if (mode == CaptureMode.FULL) CaptureMode.SCREENSHOT else mode
            if (normalizedMode != this.mode) {
                this.mode = normalizedMode
                previousNodes.clear()
                if (this.mode == CaptureMode.SCREENSHOT) {
                    snapshotRequested.set(true)
                }
                requestSnapshot()
            }
        }
        if (!active.compareAndSet(false, true)) return
        injectOverlayScript()
        Choreographer.getInstance().postFrameCallback(this)
    }

    /**
     * Clearing the map makes the next start send a full reset instead of a diff against stale
     * nodes.
     */
    fun stop() {
        if (!active.compareAndSet(true, false)) return
        Choreographer.getInstance().removeFrameCallback(this)
        previousNodes.clear()
        hideOverlay()
    }

    /** Stops the mirror and ends its render thread, which stop keeps for a later start. */
    fun release() {
        stop()
        renderThread.quitSafely()
    }

    fun requestSnapshot() {
        snapshotRequested.set(true)
    }

    /**
     * Updates the adaptive rates, collects and optionally screenshots the view tree, diffs against
     * the sent map, then reposts itself, so removing the callback in stop is what ends the loop.
     */
    override fun doFrame(frameTimeNanos: Long) {
        if (!active.get()) return
        run {
            val nowMs: Long = frameTimeNanos / 1_000_000L
            // Example: frames 20 ms apart give dt 0.02 and an instant rate of 50 fps.
            val dt: Double = if (lastFrameMs > 0) (nowMs - lastFrameMs).toDouble() / 1000.0 else 0.0
            val instantFps: Double = if (dt > 0) 1.0 / dt else 0.0
            lastFrameMs = nowMs
            if (instantFps > 0) {
                val prev = smoothedFps
                // Example: with prev 60 and a 30 fps frame, alpha is 0.32 and the value becomes 30
                // × 0.32 + 60 × 0.68 = 50.4.
                val value = if (prev <= 0) instantFps else {
                    val alpha = if (instantFps > prev) {
                        0.06 // slow ramp-up when FPS increases
                    } else {
                        0.32 // fast ramp-down when FPS drops
                    }
                    instantFps * alpha + prev * (1 - alpha)
                }
                smoothedFps = value
                // The 9 fps floor gives a curved ratio of 0.0225, so the capture target then falls
                // to the 1 fps minimum.
                if (smoothedFps < 9.0) smoothedFps = 9.0
                val referenceFps = 60.0
                val ratio = min(1.0, max(0.0, smoothedFps / referenceFps))
                // Squaring makes both rates fall faster than the frame rate: 50.4 fps gives ratio
                // 0.84 and curved 0.7056.
                val curved = ratio * ratio
                // Adapt capture FPS based on WebView rendering performance
                val minFps = 1.0
                val maxFps = 24.0
                // Example: curved 0.7056 gives a target of 24 × 0.7056 ≈ 16.9 fps, and from 24
                // with alpha 0.16 the capture rate moves to about 22.9.
                val targetFps = max(minFps, maxFps * curved)
                val prevFps = captureFps
                val alphaFps = if (targetFps < prevFps) 0.16 else 0.06 // fast ramp-down
                captureFps = targetFps * alphaFps + prevFps * (1 - alphaFps)
                // Adapt snapshot resolution based on FPS
                val minSize = 240.0
                val maxSize = 1080.0
                // Example: curved 0.7056 gives a target of 240 + 840 × 0.7056 ≈ 832.7 px, and from
                // 1080 with alpha 0.576 the size moves to about 937.6 px; shrinking eases in fast,
                // growing slowly, and the result is clamped to 240–1080.
                val targetSize = minSize + (maxSize - minSize) * curved
                val prevSize = snapshotMaxSize
                val alphaSize = if (targetSize < prevSize) min(1.0, 0.5760000000000001) else 0.06
                snapshotMaxSize = targetSize * alphaSize + prevSize * (1 - alphaSize)
                if (snapshotMaxSize < minSize) snapshotMaxSize = minSize
                if (snapshotMaxSize > maxSize) snapshotMaxSize = maxSize
                val metricsNow: Long = System.currentTimeMillis()
            }
        }

        // Collect view hierarchy on the UI thread
        currentNodes.clear()
        // rootView is the top of the window's view tree, so views beside the web view are mirrored
        // too; its direct children are collected without a parent, which makes their positions
        // relative to the web view.
        val root = webView.rootView
        val nodeList: List<MirrorNode> = if (root == null) {
            emptyList()
        } else {
            if (root is ViewGroup) {
                for (index in 0 until root.childCount) {
                    val child = root.getChildAt(index)
                    collectNode(child, null, null, index)
                }
            } else {
                collectNode(root, null, null, 0)
            }

            // Trigger screenshot capture, throttled to the adaptive capture FPS
            if (mode == CaptureMode.SCREENSHOT && snapshotRequested.get() && !capturing.get()) {
                val currentMs = System.currentTimeMillis()
                val snapshotIntervalMs = (1000.0 / captureFps).toLong()
                if (currentMs - lastCaptureMs >= snapshotIntervalMs) {
                    lastCaptureMs = currentMs
                    capturing.set(true)
                    snapshotRequested.set(false)
                    captureScreenshot(root)
                }
            }
            // Copied because currentNodes is cleared at the start of the next frame.
            ArrayList(currentNodes)
        }

        // Build current node map for diff
        val currentMap = LinkedHashMap<String, MirrorNode>()
        // LinkedHashMap keeps collection order, in which each parent precedes its children.
        nodeList.forEach { currentMap[it.id] = it }

        val operations = ArrayList<Operation>()
        // An empty sent map (first frame, after stop or after a mode change) produces a reset
        // followed by an add for every node in collection order, so parents exist in the page
        // before their children are appended. If no node was collected the map stays empty and the
        // next frame resets again.
        if (previousNodes.isEmpty()) {
            operations.add(Operation(OpType.RESET, null, null))
            nodeList.forEach { node ->
                operations.add(Operation(OpType.ADD, node, null))
            }

            previousNodes.clear()
            currentMap.forEach { (k, v) -> previousNodes[k] = v }

            sendOperations(operations)
        } else {
            // Delete removed nodes (keep screen-snapshot)
            previousNodes.entries.forEach { (id, _) ->
                if (!currentMap.containsKey(id)) {
                    // The snapshot node never comes from collectNode, so it is carried into the
                    // new map instead of being deleted, and a later capture sends an update for it
                    // rather than an add.
                    if (id != "screen-snapshot") {
                        operations.add(Operation(OpType.DELETE, null, id))
                    } else {
                        currentMap[id] = previousNodes[id]!!
                    }
                }
            }

            // Add or update existing nodes
            nodeList.forEach { node ->
                val prev = previousNodes[node.id]
                val op = if (prev == null) {
                    Operation(OpType.ADD, node, null)
                } else {
                    // Compares every field the page receives; the size check runs first so the
                    // index loop never reads past the shorter list. Style strings compare reliably
                    // because toStyleString sorts keys.
                    val changed = prev.type != node.type ||
                            prev.style != node.style ||
                            prev.src != node.src ||
                            prev.text != node.text ||
                            prev.parentId != node.parentId ||
                            prev.domId != node.domId ||
                            prev.classes.size != node.classes.size ||
                            !prev.classes.indices.all { prev.classes[it] == node.classes[it] }
                    // Unchanged nodes produce no operation, and a frame with no operations sends
                    // nothing.
                    if (changed) Operation(OpType.UPDATE, node, null) else null
                }
                op?.let { operations.add(it) }
            }

            // The sent map is replaced even when nothing was sent, so the next diff compares
            // against this frame.
            previousNodes.clear()
            currentMap.forEach { (k, v) -> previousNodes[k] = v }

            if (operations.isNotEmpty()) {
                sendOperations(operations)
            }
        }
        Choreographer.getInstance().postFrameCallback(this)
    }

    // ARGB color int to a CSS color: rgba() when translucent, #RRGGBB otherwise
    private fun colorToCss(color: Int): String {
        val alpha = (color shr 24 and 0xff) / 255.0
        val red = color shr 16 and 0xff
        val green = color shr 8 and 0xff
        val blue = color and 0xff
        // Only alpha 255 gives 1.0 and the hex form: 0xFF00FF00 gives "#00FF00", while 0x80FF0000
        // gives "rgba(255,0,0,0.5019607843137255)".
        if (alpha < 1.0) {
            return "rgba($red,$green,$blue,$alpha)"
        }
        return String.format("#%02X%02X%02X", red, green, blue)
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun js(value: String): String {
        // Escapes backslash, both quote kinds and three control characters so a value can sit
        // inside single quotes in the script built by sendOperations; all other characters pass
        // through unchanged.
        val sb = StringBuilder()
        for (ch in value) {
            when (ch) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }

    /**
     * Returns CSS classes and an optional DOM id: a class from the lowercase simple class name,
     * such as "renlera-type-textview", plus the sanitized content description when it is not
     * empty. simpleName is empty for anonymous classes, hence the check.
     */
    private fun describeView(view: View): Pair<List<String>, String?> {
        val classes = mutableListOf<String>()
        val simpleName = view.javaClass.simpleName.lowercase(Locale.ROOT)
        if (simpleName.isNotEmpty()) classes.add("renlera-type-$simpleName")
        val contentDescription = view.contentDescription
        val sanitized = contentDescription?.let { raw ->
            val lower = raw.toString().trim().lowercase(Locale.ROOT)
            // Example: a content description of "Log In!" becomes "log-in-". One starting with
            // "renlera-id-" also becomes the DOM id below.
            lower.replace("[^a-z0-9_-]".toRegex(), "-")
        }
        if (!sanitized.isNullOrEmpty()) classes.add(sanitized)
        var domId: String? = null
        // Only the description class can match, since the type class starts with "renlera-type-".
        for (cls in classes) {
            if (cls.startsWith("renlera-id-")) {
                domId = cls
                break
            }
        }
        return Pair(classes, domId)
    }

    /**
     * Keys are sorted so equal styles always give the same string, which the frame diff relies on;
     * for example top 0px and left 5px give "left:5px;top:0px;".
     */
    private fun toStyleString(styles: Map<String, String>): String {
        if (styles.isEmpty()) return ""
        val pairs = styles.entries.sortedBy { it.key }.map { "${it.key}:${it.value}" }
        return pairs.joinToString(";") + ";"
    }

    private fun buildNodeStyle(style: BaseStyleParams): Map<String, String> {
        // Pixel values are divided by density to get CSS pixels; a density at or near zero falls
        // back to 1.
        val density = (webView.resources.displayMetrics.density)
            .takeIf { it > 0.0001f } ?: 1f
        val map = mutableMapOf<String, String>()
        map["position"] = "absolute"
        map["margin"] = "0"
        map["width"] = "${(style.bounds.width() / density).roundToInt()}px"
        map["height"] = "${(style.bounds.height() / density).roundToInt()}px"
        // Compute the anchored position, then subtract the scroll offset when one is set.
        val scaledY = style.position.second - (style.bounds.height() * style.anchor.second)
        val scaledX = style.position.first - (style.bounds.width() * style.anchor.first)
        val offsetY = style.scrollOffset?.second ?: 0f
        val offsetX = style.scrollOffset?.first ?: 0f
        map["top"] = "${((scaledY - offsetY) / density).roundToInt()}px"
        map["left"] = "${((scaledX - offsetX) / density).roundToInt()}px"
        // The sibling index adds only 0.0001 per step before truncation; for example z 2 at index
        // 3 gives 2.0003 and z-index 2, and a zero result is omitted.
        style.siblingIndex?.let {
            val zIndex = (style.zPosition + it * 0.0001f).toInt()
            if (zIndex != 0) map["z-index"] = zIndex.toString()
        } ?: run {
            if (style.zPosition != 0f) map["z-index"] = style.zPosition.toInt().toString()
        }
        style.backgroundColor?.let { map["background-color"] = colorToCss(it) }
        if (style.isContainer) map["overflow"] = "hidden"
        return map
    }

    /**
     * Encodes each operation as a JavaScript array: [0] for reset, [1 or 2, id, tag, attrs] for
     * add or update, and [3, id] for delete. Attrs use short keys c, s, t, x, p and d for classes,
     * style, text, src, parent and DOM id, and null fields are left out. Ids and tags go in
     * unescaped, as they are decimal hash codes, "screen-snapshot" or fixed tag names.
     */
    private fun sendOperations(operations: List<Operation>, callback: ((String?, Throwable?) -> Unit)? = null) {
        if (operations.isEmpty()) return
        val ops = operations.mapNotNull { op ->
            when (op.type) {
                OpType.RESET -> "[0]"
                OpType.ADD, OpType.UPDATE -> {
                    // An add or update without a node, or a delete without an id, is dropped
                    // rather than sent.
                    val node = op.node ?: return@mapNotNull null
                    val id = "'${node.id}'"
                    val tag = "'${node.type}'"
                    val attrs = mutableListOf<String>()
                    if (node.classes.isNotEmpty()) attrs.add("c:'${js(node.classes.joinToString(" "))}'")
                    if (node.style.isNotEmpty()) attrs.add("s:'${js(node.style)}'")
                    node.text?.let { attrs.add("t:'${js(it)}'") }
                    node.src?.let { attrs.add("x:'${js(it)}'") }
                    node.parentId?.let { attrs.add("p:'$it'") }
                    node.domId?.let { attrs.add("d:'${js(it)}'") }
                    val attrsJs = if (attrs.isEmpty()) "{}" else "{${attrs.joinToString(",")}}"
                    val typeCode = if (op.type == OpType.ADD) "1" else "2"
                    "[$typeCode,$id,$tag,$attrsJs]"
                }
                OpType.DELETE -> {
                    val id = op.id ?: return@mapNotNull null
                    "[3,'$id']"
                }
            }
        }
        // The guard turns the call into a no-op when window.__sr was not installed, for instance
        // when the page had no element with id renlera-webview-app.
        val js = "window.__sr && window.__sr.apply([${ops.joinToString(",")}])"
        webView.post {
            webView.evaluateJavascript(js) { result ->
                callback?.invoke(result, null)
            }
        }
    }

    /**
     * Appends one node per visible, non-empty view in pre-order, then recurses into ViewGroup
     * children with this view's id as parentId. Hidden or zero-sized views and any RenleraWebView
     * are skipped together with their subtrees.
     */
    private fun collectNode(
        view: View,
        parent: View?,
        parentId: String?,
        siblingIndex: Int
    ) {
        if (!view.isShown) return
        if (view.width <= 0 || view.height <= 0) return
        if (view is RenleraWebView) return

        // The id is the view's hashCode, so a node keeps its id across frames only while the
        // hashCode of that view stays the same.
        val id = view.hashCode().toString()
        val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        // Views with a non-identity transform get a centered anchor, which shifts their CSS box by
        // half their size.
        val anchor = when {
            view.matrix.isIdentity.not() -> Pair(0.5f, 0.5f)
            else -> Pair(0f, 0f)
        }
        // Window coordinates are made relative to the web view for nodes without a parent, else
        // relative to the parent, matching the DOM nesting. Example: web view at (0, 100), parent
        // at (0, 300), view at (20, 340) gives (20, 40). If a lookup throws, the view's own x and
        // y, or the absolute position, is used instead.
        val position: Pair<Float, Float> = run {
            val webViewLoc = IntArray(2)
            val viewLoc = IntArray(2)
            try {
                webView.getLocationInWindow(webViewLoc)
                view.getLocationInWindow(viewLoc)
            } catch (_: Exception) {
                return@run Pair(view.x, view.y)
            }
            val absX = viewLoc[0] - webViewLoc[0].toFloat()
            val absY = viewLoc[1] - webViewLoc[1].toFloat()
            if (parent == null) return@run Pair(absX, absY)
            val parentLoc = IntArray(2)
            try {
                parent.getLocationInWindow(parentLoc)
            } catch (_: Exception) {
                return@run Pair(absX, absY)
            }
            val parentAbsX = parentLoc[0] - webViewLoc[0].toFloat()
            val parentAbsY = parentLoc[1] - webViewLoc[1].toFloat()
            Pair(absX - parentAbsX, absY - parentAbsY)
        }
        // Only ColorDrawable backgrounds become a background color; any other drawable gives none.
        val backgroundColor = try {
            (view.background as? ColorDrawable)?.color
        } catch (_: Exception) {
            null
        }
        val isContainer = view is ViewGroup

        val backingStore = BaseStyleParams(
            bounds = bounds,
            anchor = anchor,
            position = position,
            zPosition = view.z,
            siblingIndex = siblingIndex,
            backgroundColor = backgroundColor,
            borderWidth = 0f,
            borderRadius = 0f,
            borderColor = null,
            opacity = 1.0f,
            overflowHidden = false,
            layoutMarginTop = 0f,
            layoutMarginRight = 0f,
            layoutMarginBottom = 0f,
            layoutMarginLeft = 0f,
            transform = if (view.matrix.isIdentity.not()) Matrix(view.matrix) else null,
            isContainer = isContainer,
            scrollOffset = null
        )

        val style = buildNodeStyle(backingStore)
        val (classes, domId) = describeView(view)

        // Button and EditText are TextView subclasses, so they carry text too, and the type check
        // below tests them before TextView for the same reason.
        val text = when (view) {
            is TextView -> view.text?.toString()
            else -> null
        }
        val type = when (view) {
            is Button -> "button"
            is EditText -> "input"
            is TextView -> "p"
            is ListView -> "ul"
            else -> "div"
        }

        currentNodes.add(
            MirrorNode(
                id = id,
                type = type,
                classes = classes,
                style = toStyleString(style),
                text = text,
                src = null,
                parentId = parentId,
                domId = domId
            )
        )

        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                collectNode(child, view, id, index)
            }
        }
    }

    /**
     * Sizes a bitmap from the web view so its longer side is at most snapshotMaxSize. PixelCopy of
     * the whole window is tried first, with its result handled on renderThread; without an
     * Activity window the root's children are drawn to a Canvas on this thread and compression is
     * posted to renderThread. Each failure recycles the bitmap and clears capturing.
     */
    private fun captureScreenshot(view: View) {
        val width = webView.width
        val height = webView.height
        if (width <= 0 || height <= 0) {
            capturing.set(false)
            return
        }

        val fullWidth = width
        val fullHeight = height
        val maxDim = snapshotMaxSize

        // Example: a 1440×2560 web view at snapshotMaxSize 1080 gives scale 0.421875 and a
        // 608×1080 bitmap; scale never exceeds 1 and each side is at least 1.
        val scale = min(1.0, maxDim / max(fullWidth, fullHeight).toDouble())
        val scaledW = max(1, ceil(fullWidth * scale).toInt())
        val scaledH = max(1, ceil(fullHeight * scale).toInt())

        val bitmap = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.ARGB_8888)

        // Try PixelCopy first
        try {
            val activity = run {
                var ctx: Context? = view.context
                // Unwraps context wrappers until an Activity or a non-wrapper is reached; without
                // an Activity there is no window and the Canvas path is used.
                while (ctx is ContextWrapper && ctx !is Activity) {
                    ctx = ctx.baseContext
                }
                ctx as? Activity
            }
            val window = activity?.window
            if (window != null) {
                val copyListener = PixelCopy.OnPixelCopyFinishedListener { result ->
                    if (result == PixelCopy.SUCCESS) {
                        compressAndSend(bitmap)
                    } else {
                        try {
                            bitmap.recycle()
                        } catch (_: Exception) {
                        }
                        webView.post { capturing.set(false) }
                    }
                }
                PixelCopy.request(
                    window,
                    null,
                    bitmap,
                    copyListener,
                    renderHandler
                )
                // The Canvas path below runs only when there is no window or setting up PixelCopy
                // threw.
                return
            }
        } catch (_: Exception) {
            // PixelCopy failed, fall through to Canvas
        }

        // Fallback: compute webView offset within the rendered view
        val viewLoc = IntArray(2)
        val webViewLoc = IntArray(2)
        try {
            view.getLocationInWindow(viewLoc)
            webView.getLocationInWindow(webViewLoc)
        } catch (_: Exception) {
            capturing.set(false)
            return
        }
        // Offset of the web view inside the root, used to move the web view's top-left corner to
        // the bitmap origin; a web view 100 px below the root's top at scale 0.5 shifts drawing up
        // 50 px.
        val offsetX = (webViewLoc[0] - viewLoc[0]).toFloat()
        val offsetY = (webViewLoc[1] - viewLoc[1]).toFloat()

        // Canvas-based drawing with the web view skipped
        try {
            val canvas = Canvas(bitmap)
            canvas.save()
            canvas.clipRect(0f, 0f, scaledW.toFloat(), scaledH.toFloat())
            val matrix = Matrix()
            val scaleF = scale.toFloat()
            matrix.setScale(scaleF, scaleF)
            matrix.postTranslate(-offsetX * scaleF, -offsetY * scaleF)
            canvas.concat(matrix)

            val bg = view.background
            if (bg != null) {
                bg.setBounds(0, 0, view.width, view.height)
                bg.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }

            // Draws the root's background, or white without one, then each visible direct child at
            // its layout position minus the root's scroll, applying the child's own transform; a
            // direct RenleraWebView child is skipped.
            if (view is ViewGroup) {
                val scrollX = view.scrollX
                val scrollY = view.scrollY
                canvas.save()
                canvas.clipRect(0f, 0f, view.width.toFloat(), view.height.toFloat())
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is RenleraWebView) continue
                    if (!child.isShown || child.width <= 0 || child.height <= 0) continue
                    canvas.save()
                    canvas.translate(
                        (child.left - scrollX).toFloat(),
                        (child.top - scrollY).toFloat()
                    )
                    if (!child.matrix.isIdentity) {
                        canvas.concat(child.matrix)
                    }
                    child.draw(canvas)
                    canvas.restore()
                }
                canvas.restore()
            } else if (view !is RenleraWebView) {
                view.draw(canvas)
            }
            canvas.restore()

            // compressAndSend recycles the bitmap once it is encoded.
            renderHandler.post { compressAndSend(bitmap) }
        } catch (_: Exception) {
            try {
                bitmap.recycle()
            } catch (_: Exception) {
            }
            capturing.set(false)
        }
    }

    /**
     * Encodes the bitmap as base64 JPEG, wraps it in a full-size, top-most, click-through img
     * node, and posts back to send it as an add the first time and an update afterwards. The
     * bitmap is recycled and capturing cleared on every path.
     */
    private fun compressAndSend(bitmap: Bitmap) {
        val baos = ByteArrayOutputStream()
        try {
            val snapshotLow = 240.0
            val snapshotHigh = 1080.0
            // Quality rises linearly with snapshot size and tops out at 30: size 1080 gives 30,
            // size 660 gives 15, and size 240 gives 0, raised to the minimum of 10.
            val quality = ((snapshotMaxSize - snapshotLow) / (snapshotHigh - snapshotLow) * 0.3 * 100 + 0.5).toInt().coerceIn(10, 100)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            val bytes = baos.toByteArray()
            val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            val snapshotNode = MirrorNode(
                id = "screen-snapshot",
                type = "img",
                classes = emptyList(),
                style = "position:absolute;top:0;left:0;width:100%;height:100%;z-index:99999;pointer-events:none;",
                text = null,
                src = "data:image/jpeg;base64,$base64",
                parentId = null,
                domId = null
            )

            webView.post {
                // Nothing is sent while the sent map is empty, such as after stop or before the
                // first reset, so the snapshot is never added ahead of a reset that would clear
                // it.
                if (previousNodes.isNotEmpty()) {
                    val isAdd = previousNodes["screen-snapshot"] == null
                    previousNodes["screen-snapshot"] = snapshotNode
                    sendOperations(listOf(Operation(if (isAdd) OpType.ADD else OpType.UPDATE, snapshotNode, null)))
                }
                capturing.set(false)
            }
        } catch (_: Exception) {
            webView.post { capturing.set(false) }
        } finally {
            try {
                baos.close()
            } catch (_: Exception) {
            }
            try {
                bitmap.recycle()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The first statement runs on every start and turns the element with id renlera-webview-app
     * into a transparent, fixed, full-viewport layer that ignores pointer events. The second
     * defines window.__sr only once: apply empties the element for code 0, removes a node for code
     * 3, creates and appends a node for code 1 or an unknown id, and otherwise updates only the
     * attributes present, moving the node when its parent changes.
     */
    private fun injectOverlayScript() {
        val script = buildString {
            append("var el=document.getElementById('renlera-webview-app');if(el){el.style.opacity=0;el.style.pointerEvents='none';el.style.display='block';el.style.overflow='hidden';el.style.position='fixed';el.style.top='0';el.style.left='0';el.style.right='0';el.style.bottom='0';el.style.width='100vw';el.style.height='100vh';el.style.margin='0';el.style.padding='0';el.style.willChange='transform';el.style.backfaceVisibility='hidden';el.setAttribute('aria-hidden','true');el.setAttribute('role','presentation');}")
            append("(function(){if(window.__sr) return;var root=document.getElementById('renlera-webview-app');if(!root) return;var nodes={};")
            append("window.__sr={apply:function(ops){for(var i=0;i<ops.length;i++){var o=ops[i],t=o[0];if(t===0){root.innerHTML='';nodes={};continue}if(t===3){var id=o[1];var el=nodes[id];if(el&&el.parentNode) el.parentNode.removeChild(el);delete nodes[id];continue}")
            append("var id=o[1],tag=o[2]||'div',attrs=o[3]||{},el=nodes[id];var classes=attrs.c||attrs.classes;var style=attrs.s||attrs.style;var text=(attrs.t!==undefined)?attrs.t:attrs.text;var src=attrs.x||attrs.src;var parentKey=(attrs.p!==undefined)?attrs.p:attrs.parent;var domId=attrs.d||attrs.domId;")
            append("if(t===1||!el){var n=document.createElement(tag);n.setAttribute('data-i',id);if(domId) n.id=domId; if(classes) n.className=classes; if(style) n.style.cssText=style; if(text!==undefined) n.textContent=text||''; if(tag==='img'&&src) n.src=src; var parent=root; if(parentKey&&nodes[parentKey]) parent=nodes[parentKey]; parent.appendChild(n); nodes[id]=n; continue;}")
            append(" if(domId!==undefined) el.id=domId||''; if(classes!==undefined) el.className=classes||''; if(style!==undefined) el.style.cssText=style||''; if(text!==undefined) el.textContent=text||''; if(src!==undefined) el.src=src; if(parentKey!==undefined){var np=root; if(parentKey&&nodes[parentKey]) np=nodes[parentKey]; if(el.parentNode!==np) np.appendChild(el);} }}}")
            append("})();")
        }
        webView.post {
            webView.evaluateJavascript(script, null)
        }
    }

    /**
     * Hides and empties the overlay element but leaves window.__sr in place; the next start shows
     * the element again, and the reset caused by the cleared map rebuilds its contents.
     */
    private fun hideOverlay() {
        webView.post {
            webView.evaluateJavascript("var el=document.getElementById('renlera-webview-app');if(el){el.style.display='none';el.innerHTML='';}", null)
        }
    }

}
