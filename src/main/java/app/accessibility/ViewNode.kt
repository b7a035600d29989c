/*
 * Wraps an Android View as a UiNode, so a generic tree walker can read its bounds, text,
 * visibility, scroll support and parent and child links. ViewNodeFactory holds the state that all
 * its nodes share: an optional ViewHandler, a recursive flag, a PathDescriptor and a two-int
 * location buffer. getParent walks up and getChildNodes walks down, and each creates new ViewNode
 * wrappers through the same factory. The handler can insert extra parent or child nodes. Several
 * derived values are computed lazily, once per wrapper.
 */
package app.accessibility

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.heatmap.ScrollTracker
import app.nodes.PathDescriptor
import app.nodes.PathSegmentProvider
import app.nodes.ViewHandler
import app.resourceids.ViewIds
import scroll.VerticalRecyclerViewUiNodeScroller
import scroll.ViewUiNodeScroller
import app.sdk.Debouncer
import app.sdk.SequenceHelper
import app.sdk.ViewFilter
import app.tracking.RecyclerScrollTracker
import app.tracking.ScrollTrackers
import app.tracking.ViewScrollTracker
import app.uinode.PageScroller
import app.uinode.UiNode
import java.lang.reflect.Method
import kotlin.text.startsWith

class ViewNode(
    private val factory: ViewNode.ViewNodeFactory,
    private val view: View
) : UiNode {

    /**
     * Null when the parent is not a ViewGroup, for example at the root of the hierarchy. The value
     * is cached, so a later reordering of the parent's children is not reflected in this wrapper.
     */
    val indexInParent: Int? by lazy {
        val parent = view.parent as? ViewGroup ?: return@lazy null
        factory.pathDescriptor.indexOf(view, parent)
    }

    /**
     * Built once by appending into a builder with the false flag, and also returned as the node's
     * text.
     */
    val description: String by lazy {
        val builder = StringBuilder()
        factory.pathDescriptor.appendDescription(view, builder, false)
        builder.toString()
    }

    val scrollable: Boolean by lazy {
        // This is a static type check and ignores whether the content currently overflows. A
        // ViewPager2 inner RecyclerView and any view whose class is named NavigationMenuView are
        // never treated as scrollable.
        when (view) {
            is RecyclerView -> !SequenceHelper.isClassNamed(view,  "NavigationMenuView") && !isViewPager2(view)

            is ScrollView, is NestedScrollView -> {
                !SequenceHelper.isClassNamed(view, "NavigationMenuView")
            }

            else -> false
        }
    }

    /** False when the handler excludes the view or the view is ignored, otherwise null. */
    val excluded: Boolean? by lazy {
        val isSelected = factory.handler?.excludes(view)
        // When the handler returns true, the result is false, so the value is only ever false or
        // null; isSelected returns it unchanged.
        if (isSelected == true || isEmptyOverlay()) {
            false
        } else {
            null
        }
    }

    override fun isEmptyOverlay(): Boolean {
        return ViewFilter.isIgnoredView(view)
    }

    override val childIndex: Int?
        get() {
            // Reports which page is showing. A ViewPager is read directly, while for a ViewPager2
            // the inner RecyclerView's parent is queried through the cached getCurrentItem method.
            if (view is ViewPager) {
                return view.currentItem
            } else if (isViewPager2(view)) {
                // If the method lookup failed, the safe call yields null. Any exception from
                // invoke also yields null, and a non-Int result becomes null through the as? cast.
                val currentItem1 = try {
                    currentItemMethod?.invoke(view.parent)
                } catch (t: Throwable) {
                    null // Ignore failures
                }
                return currentItem1 as? Int

            }

            return null
        }

    fun isViewPager2(view: View): Boolean {
        // Matches any RecyclerView whose class name starts with the ViewPager2 class name, such as
        // a class nested inside it.
        return view is RecyclerView &&
                view.javaClass.name.startsWith("androidx.viewpager2.widget.ViewPager2")
    }

    override fun getScroller(): PageScroller? {
        // Unlike scrollable, this requires that the view can scroll down (1) or up (-1) right now.
        // A ScrollView whose content fits returns null.
        when {
            (view is ScrollView || view is NestedScrollView) && (view.canScrollVertically(1) || view.canScrollVertically(
                -1
            ))
            -> {
                return ViewUiNodeScroller(view)
            }

            view is RecyclerView && (view.canScrollVertically(1) || view.canScrollVertically(-1))
                    && !isViewPager2(view) && !SequenceHelper.isClassNamed(
                view,
                "NavigationMenuView"
            ) -> {
                // ViewPager is not scrollable this way
                return VerticalRecyclerViewUiNodeScroller(this)
            }

            else -> {
                return null
            }
        }
    }

    override fun getTag(): Any {
        return view
    }

    override fun isFocusable(): Boolean {
        // Both conditions are needed, so a view that is clickable but has no click listener counts
        // as not focusable.
        return view.isClickable && view.hasOnClickListeners()
    }

    override val text: String
        get() = description

    override fun isEnabled(): Boolean {
        return ScrollTrackers.Factory.supports(view)
    }

    override fun isSelected(): Boolean? {
        return excluded
    }

    override fun isVirtual(): Boolean {
        return false
    }

    override val position: Int
        get() = indexInParent ?: 0

    /**
     * Each call on a scrollable view creates a new tracker and stores it on the view under the
     * scroll tracker tag, replacing any earlier one. For a non-scrollable view the result is null
     * and the tag is left untouched.
     */
    override fun getStateWith(debouncer: Debouncer): ScrollTracker? {
        var state: ScrollTracker? = null
        if (scrollable) {
            if (view is RecyclerView) {
                state = RecyclerScrollTracker(view, debouncer)
            } else {
                state = ViewScrollTracker(view, debouncer)
            }
            view.setTag(ViewIds.scrollTrackerTag, state)
        }

        return state
    }

    override fun getState(): ScrollTracker? {
        return ScrollTrackers.Factory.create(view)
    }

    override fun isVisible(): Boolean {
        return view.visibility == View.VISIBLE
    }

    override fun getNodeId(): Long {
        // Two wrappers of the same view report the same id.
        return System.identityHashCode(view).toLong()
    }

    override fun getIndex(): Int? {
        val parent = view.parent as? ViewGroup ?: return null

        // Only pages of a ViewPager or ViewPager2 get an index here. position, by contrast, uses
        // indexInParent for any ViewGroup parent.
        if (parent is ViewPager || isViewPager2(parent)) {
            return factory.pathDescriptor.indexOf(view, parent)
        } else {
            return null
        }
    }

    override fun isScrollable(): Boolean {
        return this.scrollable
    }

    override fun getBounds(): Rect {
        val rect = Rect()
        // Screen coordinates go into the factory's shared buffer and are copied out at once. For
        // example, a view at (40, 100) sized 200x50 gives Rect(40, 100, 240, 150).
        view.getLocationOnScreen(factory.locationBuffer)
        rect.left = factory.locationBuffer[0]
        rect.top = factory.locationBuffer[1]
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height
        return rect
    }

    override fun getParent(): UiNode? {
        val outView = view.javaClass.toString()
        // A view whose class string contains DecorView is treated as the root. Otherwise a parent
        // supplied by the handler takes priority over the direct parent, which is used only if it
        // is a View.
        if (!outView.contains("DecorView")) {
            val handler = factory.handler
            if (handler != null) {
                // try add special parents
                val parent = handler.parentOf(view, factory)
                if (parent != null) {
                    return parent
                }
            }

            var parent = view.parent
            val v = parent as? View
            if (v != null) {
                return ViewNode(factory, v)
            }
        }

        return null
    }

    override fun getChildNodes(): List<UiNode> {
        val handler = factory.handler

        // When no handler claims this view, every direct child of a ViewGroup is wrapped in index
        // order, including empty leaves.
        if (handler == null || !handler.supports(view)) {
            val v = view
            return if (v is ViewGroup) {
                val num = v.childCount
                val result = ArrayList<UiNode>(num)
                for (i in 0..<num) {
                    val child = v.getChildAt(i)
                    result.add(ViewNode(factory, child))
                }
                result
            } else {
                emptyList()
            }
        } else {
            val result = ArrayList<UiNode>()
            // The handler's synthetic child, if there is one, always comes first in the list.
            val dummyChild = handler.childNodeOf(view, factory)
            if (dummyChild != null) {
                result.add(dummyChild)
            }
            // In recursive mode only the handler's child is returned. Otherwise the real children
            // follow it, skipping empty leaves.
            if (!factory.recursive) {
                // also add own non-virtual children
                val v = view
                if (v is ViewGroup) {
                    for (i in 0..<v.childCount) {
                        val child = v.getChildAt(i)
                        if (!ViewFilter.isEmptyLeaf(child)) {
                            result.add(ViewNode(factory, child))
                        }
                    }
                }
            }

            return result
        }
    }

    override val name: String
        get() = view.javaClass.simpleName

    class ViewClassResolver {
    }

    /**
     * Creates the nodes and holds the state that all of them share; each node keeps a reference
     * back to it.
     */
    class ViewNodeFactory(
        val handler: ViewHandler?,
        val recursive: Boolean
    ) : UiNode.NodeProvider {
        val pathDescriptor: PathDescriptor =
            PathDescriptor(PathSegmentProvider())
        val classResolver: ViewClassResolver = ViewClassResolver()
        /**
         * Receives the x and y from getLocationOnScreen and is reused by every node's getBounds.
         */
        val locationBuffer: IntArray = IntArray(2) // buffer

        override fun wrap(view: View): UiNode {
            return ViewNode(this, view)
        }

        override fun isSupported(): Boolean {
            // Support here depends only on the recursive flag.
            return recursive
        }

    }

    companion object {
        // Cache reflection once, safely.
        private val currentItemMethod: Method? = runCatching {
            // Looked up once when the class is loaded. If the lookup fails, the method is null and
            // childIndex for a ViewPager2 is always null.
            ViewPager2::class.java.getMethod("getCurrentItem")
        }.getOrNull()

    }
}
