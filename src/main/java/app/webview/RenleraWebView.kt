/*
 * Builds a transparent overlay WebView that loads the SDK page and talks to it both ways. Incoming
 * JSON arrives as strings through handleMessage, called via the "webviewSdk" bridge. handleMessage
 * switches on the event type to update hitboxes, resolve command callbacks, run registered hooks,
 * toggle inspect or debug mode, or drive the mirror. Outgoing traffic goes through dispatchCommand
 * and sendHook, which post evaluateJavascript calls to the main looper. The hitboxes map is shared
 * by the update, release, drawing and touch code: the view is shown and takes touches only while
 * it holds at least one rect or inspect mode is on. sdkOrigin is set in loadSdkUrl before the page
 * loads, and both RenleraChromeClient and sendHook read it.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import app.renlera.sdk.Renlera
import com.google.android.play.core.review.ReviewManagerFactory
import mirror.CaptureMode
import mirror.FrameWebViewClient
import logging.Logger2
import mirror.MessageBridge
import mirror.PlatformDetector
import mirror.WebViewMirror
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class RenleraWebView(
    context: Context,
    val onRecover: () -> Unit,
    var mirrorDisabled: Boolean,
) : WebView(context) {

    /**
     * Invoked when the frame with id "core" reports "booted".
     */
    var onSdkLoaded: (() -> Unit)? = null
    var sdkLoaded = false
    /**
     * The setter shows the frame when turning on, toggles web contents debugging and redraws, so
     * every assignment has side effects.
     */
    var debugMode = false
        set(value) {
            field = value
            this.refreshDebugMode()
        }

    /**
     * Created on the first "webview.mirror.start" unless mirrorDisabled is set, and released in
     * destroy.
     */
    internal var mirror: WebViewMirror? = null

    /**
     * While true, all touches are intercepted and passed to the page, and releaseHitbox keeps the
     * frame visible.
     */
    var inspectMode = false
    var sdkOrigin: String? = null
    /**
     * Values are cast to (Any) -> Any? in handleHook when the page calls that hook name.
     */
    var hooksRegistry = ConcurrentHashMap<String, Any>()
    /**
     * Maps the UUID appended to a command's first argument to its callback until
     * handleCommandReturn removes it.
     */
    private var commandCallbacks = ConcurrentHashMap<String, (Any?, Throwable?) -> Unit>()
    /**
     * Rects in view pixels keyed by the frame id from the message's "from" field.
     */
    private var hitboxes = ConcurrentHashMap<String, Rect>()

    init {
        // Set up the widget WebView.
        this.scrollBarSize = 0
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        this.fitsSystemWindows = false
        @SuppressLint("SetJavaScriptEnabled")
        settings.apply {
            userAgentString = "Renlera android 3.1.1"
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            loadsImagesAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = false
            displayZoomControls = false
            setNeedInitialFocus(false)
            setLayerType(LAYER_TYPE_HARDWARE, null)
            safeBrowsingEnabled = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        val platform = PlatformDetector.detect(context)

        val metrics = context.resources.displayMetrics
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        // Lays the view out at the full display size in pixels right away.
        layout(0, 0, width, height)
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).let {
            layoutParams = if (it.width == 0 || it.height == 0) FrameLayout.LayoutParams(width, height) else it
        }
        this.setBackgroundColor(Color.TRANSPARENT)
        this.setRendererPriorityPolicy(RENDERER_PRIORITY_IMPORTANT, false)
        this.webViewClient = FrameWebViewClient(this)
        this.webChromeClient = RenleraChromeClient(this)
        // With the map empty this hides the view, so it starts GONE, non-clickable and at z 0.
        this.releaseHitbox()

        if (this.debugMode) {
            this.refreshDebugMode()
        }

        // Bridge to Javascript
        this.addJavascriptInterface(MessageBridge(this), "webviewSdk")

        // Load url.
        Handler(Looper.getMainLooper()).post {
            loadSdkUrl(platform, this)
        }
    }

    fun requestAppRating() {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // The review flow launches only if the request succeeds and an activity is available; a
        // failed request is logged.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val activity = Renlera.activitySet.firstOrNull()
                activity?.let { manager.launchReviewFlow(it, reviewInfo) }
            } else {
                Logger2.error("Core", "error while launching app store rating", task.exception)
            }
        }
    }

    override fun destroy() {
        // The loaded flag is cleared and the mirror released before the underlying WebView is torn
        // down.
        this.sdkLoaded = false
        mirror?.release()
        super.destroy()
    }

    /**
     * A null id clears every hitbox, while a given id removes only that frame's rect.
     */
    fun releaseHitbox(iframeId: String? = null) {
        if (inspectMode) {
            iframeId?.let { hitboxes.remove(it) }
            this.showFrame()
            return
        }
        if (iframeId != null) {
            hitboxes.remove(iframeId)
        } else {
            hitboxes.clear()
        }
        // The view hides only when no frame still has a hitbox, and z 0 undoes showFrame's
        // Float.MAX_VALUE.
        if (hitboxes.isEmpty()) {
            if (debugMode) {
                Logger2.debug("Core", "Renlera frame ${if (visibility != GONE) "is now hidden" else "remains hidden"}")
            }
            visibility = GONE
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            isClickable = false
            z = 0f
        }
    }

    private fun loadSdkUrl(platform: String?, view: RenleraWebView) {
        val base = "https://t.renlera.app/webview.html?version=4"
        val baseUrl = if (platform != null) {
            "$base&platform=$platform"
        } else {
            base
        }
        // For example, a null platform with mirroring enabled gives the base URL followed by
        // "&mirror=1".
        val mirrorParam = "&mirror=${if (view.mirrorDisabled) "0" else "1"}"
        val finalUrl = "$baseUrl$mirrorParam"
        Uri.parse(finalUrl).let {
            view.sdkOrigin = "${it.scheme}://${it.host}${if (it.port != -1) ":${it.port}" else ""}"
        }
        view.loadUrl(finalUrl)
    }

    fun sendHook(hook: String, result: Any?) {
        // Posted to the main looper because evaluateJavascript has to run on the UI thread.
        Handler(Looper.getMainLooper()).post {
            try {
                val payload = JSONObject()
                payload.put("type", "hook.result")
                payload.put("hook", hook)
                payload.put("result", result)
                val json = payload.toString()
                val script =
                    "document.getElementById('renlera-core').contentWindow.postMessage({ renlera: { from: 'core', to: 'loader', event: $json}}, '${sdkOrigin}');"
                evaluateJavascript(script, null)
            } catch (e: Exception) {
                Logger2.error("Core", "error while sending hook result", e)
            }
        }
    }

    /**
     * The page reports the hitbox in CSS pixels, scaled here by display density. With x=10, y=20,
     * w=100, h=50 and density 2.5 the result is Rect(25, 50, 275, 175).
     */
    fun updateIframeHitbox(iframeId: String, json: JSONObject) {
        val hitbox = json.optJSONObject("hitbox")
        val w = hitbox?.optDouble("width", 0.0)
        val h = hitbox?.optDouble("height", 0.0)
        val x = hitbox?.optDouble("x", 0.0)
        val y = hitbox?.optDouble("y", 0.0)
        val visible = json.optBoolean("visible", false)
        // A missing hitbox, a zero width or height, or visible=false releases that frame's rect
        // instead.
        if (x != null && y != null && w != null && w != 0.0 && h != null && h != 0.0 && visible) {
            val density = this.resources.displayMetrics.density
            hitboxes[iframeId] =
                Rect(
                    (x * density).toInt(),
                    (y * density).toInt(),
                    ((x + w) * density).toInt(),
                    ((y + h) * density).toInt(),
                )
            this.showFrame()
        } else {
            releaseHitbox(iframeId)
        }
    }

    /**
     * With a callback, a fresh UUID is stored and appended to a String first argument. For
     * example, ["track", 1] becomes ["track:<uuid>", 1], and the page is expected to echo the UUID
     * back as cmd_id.
     */
    fun dispatchCommand(cmd: List<Any?>, callback: ((Any?, Throwable?) -> Unit)?) {
        val finalCmd =
            callback?.let {
                val uuid = UUID.randomUUID().toString()
                commandCallbacks[uuid] = it
                cmd.toMutableList().apply {
                    val firstArg = this.firstOrNull()
                    if (isNotEmpty() && firstArg is String) {
                        set(0, "$firstArg:$uuid")
                    }
                }
            } ?: cmd
        Handler(Looper.getMainLooper()).post {
            try {
                val finalArgs = JSONArray(finalCmd).toString()
                // The JSON array without its brackets becomes the argument list. ["a",1] runs
                // window[window["RenleraObject"]]("a",1).
                val escapedCmd = finalArgs.substring(1, finalArgs.length - 1)
                val script = "window[window[\"RenleraObject\"]]($escapedCmd)"
                evaluateJavascript(script, null)
            } catch (e: Exception) {
                Logger2.error("Command", "error while sending command: $cmd", e)
            }
        }
    }

    private fun stopMirror() {
        mirror?.stop()
    }

    private fun startMirror(mode: CaptureMode) {
        mirror?.start(mode)
    }

    /**
     * Dispatches a "command.return" event to the callback registered by dispatchCommand, or
     * otherwise just logs any error.
     */
    fun handleCommandReturn(json: JSONObject) {
        json.optJSONArray("args")?.let { args ->
            val length = args.length()
            val cmd = if (length > 0) args.optString(0) else null
            if (cmd == "targeting.debug" || cmd == "debug") {
                json.optString("response")?.takeIf { it != "" }
            }
        }

        json.optString("cmd_id")?.let { cmdId ->
            if (cmdId.isNotEmpty()) {
                // remove() ensures each callback runs at most once. A non-empty error becomes an
                // Exception; otherwise the raw response is passed on.
                commandCallbacks.remove(cmdId)?.let { callback ->
                    val error = json.optString("error")
                    if (error != null && error.isNotEmpty()) {
                        callback(null, Exception(error))
                    } else {
                        callback(json.opt("response"), null)
                    }
                    // Returning here skips the generic error logging below for replies that
                    // matched a callback.
                    return
                }
            }
        }

        val error = json.optString("error")
        if (error != null && error != "") {
            Log.e("Renlera", error)
        }
    }

    private fun releaseIframeHitbox(iframeId: String) {
        releaseHitbox(iframeId)
    }

    private fun refreshDebugMode() {
        if (debugMode) {
            this.showFrame()
        }
        // This is WebView's static switch, so it affects every WebView in the process, not only
        // this one.
        setWebContentsDebuggingEnabled(debugMode)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In debug mode each hitbox is outlined in red with a 3 dp stroke; refreshDebugMode calls
        // invalidate so the outlines appear or disappear.
        if (debugMode && hitboxes.isNotEmpty()) {
            val paint =
                Paint().apply {
                    style = Paint.Style.STROKE
                    color = Color.RED
                    strokeWidth = 3f * this@RenleraWebView.resources.displayMetrics.density
                }
            hitboxes.values.forEach { rect ->
                canvas.drawRect(rect, paint)
            }
        }
    }

    /**
     * Touches are taken from child views whenever inspect mode is on or any hitbox exists;
     * onTouchEvent then decides whether to use them.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (this.inspectMode) {
            return true
        }
        return hitboxes.isNotEmpty()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch asks the mirror, if one exists, for a fresh snapshot before any filtering.
        mirror?.requestSnapshot()
        if (this.inspectMode) {
            return super.onTouchEvent(event)
        }

        if (hitboxes.isEmpty()) {
            return false
        }

        // Only touches inside a hitbox reach the page. With Rect(25, 50, 275, 175), a touch at
        // (30, 60) is handled, while one at (300, 60) returns false and falls through to the views
        // below.
        hitboxes.forEach { (iframeId, rect) ->
            if (rect.contains(event.x.toInt(), event.y.toInt())) {
                return super.onTouchEvent(event)
            }
        }

        return false
    }

    /**
     * Parses one bridge message; any exception in parsing or handling is caught and logged with
     * the raw text.
     */
    fun handleMessage(message: String?) {
        try {
            JSONObject(message ?: return).let { json ->
                val frameId = json.optString("from") ?: return
                json.optJSONObject("event")?.let { event ->
                    event.optString("type")?.let { type ->
                        if (debugMode) {
                            Logger2.debug("Command", "message type received: $type, object: $json")
                        }
                        when (type) {
                            "query.dom-element.pick" -> setInspect(true)
                            "query.dom-element.pick.result" -> setInspect(false)
                            "query.dom-element.pick.destroy" -> setInspect(false)
                            "side-effect.close" -> handleClose()

                            "booted" -> {
                                // Only the core frame's boot clears stale hitboxes and marks the
                                // SDK as loaded.
                                if (frameId == "core") {
                                    hitboxes = ConcurrentHashMap()
                                    sdkLoaded = true
                                    onSdkLoaded?.invoke()
                                }
                            }

                            "iframe.update" -> {
                                updateIframeHitbox(frameId, event)
                            }

                            "command.return" -> {
                                handleCommandReturn(event)
                            }

                            "hook" -> {
                                handleHook(event)
                            }

                            "widget.destroy" -> {
                                event.optString("iframeId", "").let { iframeId ->
                                    if (iframeId != "") {
                                        // Releasing the destroyed widget's hitbox is deferred by
                                        // 100 ms instead of happening immediately.
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            { releaseIframeHitbox(iframeId) },
                                            100
                                        )
                                    }
                                }
                            }

                            "widget.appstore-rating" -> {
                                requestAppRating()
                            }

                            "webview.mirror.start" -> {
                                if (!mirrorDisabled) {
                                    // Unknown or missing modes fall back to SCREENSHOT. The mirror
                                    // is built once with the first mode, and later starts pass
                                    // their mode to start().
                                    event.optString("mode", "screenshot").lowercase( Locale.ROOT).let { modeStr ->
                                        val mode = when (modeStr) {
                                            "screenshot" -> CaptureMode.SCREENSHOT
                                            "outline" -> CaptureMode.OUTLINE
                                            "full" -> CaptureMode.FULL
                                            else -> CaptureMode.SCREENSHOT
                                        }
                                        if (mirror == null) {
                                            mirror = WebViewMirror(this, mode)
                                        }
                                        Handler(Looper.getMainLooper()).post {
                                            startMirror(mode)
                                        }
                                    }
                                }
                            }

                            "webview.mirror.stop" -> {
                                Handler(Looper.getMainLooper()).post { stopMirror() }
                            }

                            "webview.debug" -> {
                                // Assigning through the setter also runs refreshDebugMode.
                                debugMode = !debugMode
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("Command", "error while handling message: $message", e)
        }
    }

    /**
     * Runs the registered hook on the event's "payload" and posts the result back as
     * "hook.result". json.get throws when payload is absent, which handleMessage's catch logs.
     */
    fun handleHook(json: JSONObject) {
        val hookName = json.optString("hook")
        if (hookName != null && hooksRegistry[hookName] != null) {
            val hook = hooksRegistry[hookName] as (Any) -> Any?
            sendHook(hookName, hook(json.get("payload")))
        }
    }

    /**
     * Hides every hitbox first, then clears the page's sessionStorage and reloads it on the main
     * looper.
     */
    private fun handleClose() {
        releaseHitbox(null)
        Handler(Looper.getMainLooper()).post { resetSession(this) }
    }

    private fun resetSession(webView: RenleraWebView) {
        webView.evaluateJavascript("sessionStorage.clear();", null)
        webView.reload()
    }

    private fun showFrame() {
        if (debugMode) {
            Logger2.debug("Core", "Renlera frame ${if (visibility != VISIBLE) "is now visible" else "remains visible"}")
        }
        visibility = VISIBLE
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        isClickable = true
        // The maximum z and bringToFront keep the overlay drawn above its siblings.
        z = Float.MAX_VALUE
        bringToFront()
    }

    private fun setInspect(value: Boolean) {
        // Acts only on a real change. It sets pointer-events on the page's app element to "auto"
        // for inspecting or "none" otherwise, and shows the frame when inspect mode starts.
        if (inspectMode != value) {
            inspectMode = value
            val pointerEvents = if (inspectMode) "auto" else "none"
            val js =
                "var el = document.getElementById('renlera-webview-app'); if (el) { el.style.pointerEvents = '$pointerEvents'; }"
            Handler(Looper.getMainLooper()).post {
                try {
                    evaluateJavascript(js, null)
                } catch (e: Exception) {
                    Logger2.error("Core", "error while setting inspect mode: ${e.message}")
                }
            }
            if (inspectMode) {

                this.showFrame()
                this.invalidate()
            }
        }
    }
}
