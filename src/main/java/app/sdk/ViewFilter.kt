/*
 * Decides whether a view can be skipped from its size, visibility, background, class name and
 * children, and whether a ">"-separated class path names a web or Flutter view. isIgnoredView
 * recurses into children through allChildrenIgnored and reuses the path checks on its own class
 * name.
 */
package app.sdk

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

object ViewFilter {

    fun isWebOrFlutter(path: String?): Boolean =
        path?.let {
            if (isWebView(path) || isFlutterView(path)) true else false
        } ?: false

    fun isWebView(path: String): Boolean =
        path.contains(">WebView") ||
                path.contains(">RNCWebView") ||
                path.contains(">CapacitorWebView") ||
            path.contains(">SystemWebView") || isFlutterWebView(path)

    private fun isFlutterWebView(path: String): Boolean =
        path.contains(">FlutterView") &&
            (path.contains(">PlatformViewWrapper") || path.contains(">FlutterMutatorView")) &&
            path.contains("WebView")

    /**
     * A FlutterView path that also holds a platform view wrapper is never a plain Flutter view; if
     * that path contains "WebView", isFlutterWebView counts it as web instead.
     */
    fun isFlutterView(path: String): Boolean =
        path.contains(">FlutterView") &&
            !path.contains(">PlatformViewWrapper") &&
            !path.contains(">FlutterMutatorView")

    private fun isDebuggingOverlay(
        view: View,
        classNameResolver: (View) -> String,
    ): Boolean {
        val viewName = classNameResolver(view)

        if (viewName == "com.facebook.react.views.debuggingoverlay.DebuggingOverlay") {
            return true
        }

        if (view is ViewGroup && viewName == "com.facebook.react.views.view.ReactViewGroup") {
            if (view.childCount == 1) {
                val child = view.getChildAt(0)
                return classNameResolver(child) == "com.facebook.react.views.debuggingoverlay.DebuggingOverlay"
            }
        }

        return false
    }

    private fun allChildrenIgnored(viewGroup: ViewGroup): Boolean {
        val children = mutableListOf<View>()
        for (i in 0 until viewGroup.childCount) {
            children.add(viewGroup.getChildAt(i))
        }
        // Children are checked with the default class-name resolver, not the one passed to
        // isIgnoredView.
        return children.all(::isIgnoredView)
    }

    fun isIgnoredView(
        view: View,
        classNameResolver: (View) -> String = { aView -> aView.javaClass.name },
    ): Boolean =
        when {
            // Checked first, so a view with zero width or height is ignored even if it is an
            // overlay or web view.
            view.width == 0 || view.height == 0 -> true

            isDebuggingOverlay(view, classNameResolver) -> true

            view !is ViewGroup -> false

            classNameResolver(view) == "androidx.compose.ui.platform.AndroidComposeView" -> false

            // The class name becomes a path, so android.webkit.WebView turns into
            // android>webkit>WebView and matches ">WebView", which keeps the view.
            isWebOrFlutter(classNameResolver(view).replace('.', '>', true)) -> false

            else -> {
                val hasNoChildren = view.childCount == 0
                val isVisible = view.visibility == View.VISIBLE
                val hasNoVisibleBackground =
                    view.background?.let {
                        // The top byte of the color is alpha, so only a fully transparent
                        // ColorDrawable or no background counts as invisible, and any other
                        // drawable counts as visible.
                        it is ColorDrawable && (it.color ushr 24) == 0
                    } ?: true
                val hasChildrenAdded = view.childCount > 0 && allChildrenIgnored(view)
                isVisible && hasNoVisibleBackground && (hasNoChildren || hasChildrenAdded)
            }
        }

    /**
     * Needs both sides to be zero, unlike isIgnoredView, which ignores a view when either side is.
     */
    fun isEmptyLeaf(view: View): Boolean = view.width == 0 && view.height == 0 && view !is ViewGroup
}
