/*
 * Wraps a Compose LayoutNode as a UiNode so the tree can be walked and queried for bounds,
 * children, parent, name, selector, scroll state, masking, exclusion, background color and
 * drawing. Answers come from three sources: the node's unmerged SemanticsNode configuration, its
 * ModifierInfo list, and its Modifier.Node chain. LayoutNode internals are reached either by
 * reflection through ComposeMethodLookup or by the internal accessors, depending on
 * ComposeMethodLookup.useReflection. Index, name, selector, background color and the modal check
 * are computed lazily once per instance. Scroll watchers made by watchScroll go into a shared
 * companion map keyed weakly by LayoutNode.
 */
package app.semantics

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.node.Owner
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import render.cache.ModifierInfoData
import app.scroll2.LazyColumnScrollWatcher
import app.scroll2.LazyVerticalGridScrollWatcher
import app.scroll2.ScrollStateWatcher
import app.scroll2.ScrollWatcher
import app.uinode.UiNode
import uinode.UiNodeScroller
import ui.traversal.LayoutNodeInfo
import app.heatmap.ScrollTracker
import sdk.ColorFormat
import app.sdk.Debouncer
import sheet.LocalSheetLayoutType
import sheet.SheetLayoutType
import masking.LocalMask
import masking.MaskSemantics
import exclusion.ExcludeSemantics
import exclusion.LocalExclude
import compose.scroll.VerticalScrollNodeUiNodeScroller
import compose.scroll.VerticalLazyUiNodeScroller
import log.Logger
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.graphics.toArgb

/**
 * Holds one LayoutNode and the NodeProvider used to turn neighbouring nodes into UiNodes; the lazy
 * values below are fixed after their first read, so a new instance is needed to see changed
 * semantics, parents or modifiers.
 */
internal class SemanticsNodeImpl(
    val layoutNode: LayoutNode,
    val context: UiNode.NodeProvider,
) : LayoutNodeInfo {
    companion object {
        /**
         * Matched against InspectableValue.nameFallback in scrollPosition and modifiersSummary to
         * recognize a scroll modifier, whichever of these inspector names it reports.
         */
        val SCROLL_NAMES = listOf("scrollable", "scrollingContainer", "scrollableArea")
        val LOG = Logger("ComposeUiNodeImpl")

        /**
         * 滚动监听器表
         */
        val scrollWatchers = WeakHashMap<LayoutNode, ScrollTracker>()

        val nodeSupport = ComposeNodeSupport()

        /**
         * Orders UiNodes by the top edge of their screen bounds; getChildNodes uses it so children
         * come out top to bottom.
         */
        private class TopOrderComparator : Comparator<UiNode> {
            override fun compare(o1: UiNode, o2: UiNode): Int {
                return compareValues(o1.getBounds().top, o2.getBounds().top)
            }
        }
        /**
         * Used by itemIndex to rank siblings of a vertical list by their top edge.
         */
        private class TopBoundsComparator : Comparator<UiNode> {
            override fun compare(o1: UiNode, o2: UiNode): Int {
                return compareValues(o1.getBounds().top, o2.getBounds().top)
            }
        }
        /**
         * Used by itemIndex to rank siblings of a horizontal list by their left edge.
         */
        private class LeftBoundsComparator : Comparator<UiNode> {
            override fun compare(o1: UiNode, o2: UiNode): Int {
                return compareValues(o1.getBounds().left, o2.getBounds().left)
            }
        }
        /**
         * Removal callback handed to each scroll watcher. It keeps only a weak reference to the
         * node because a WeakHashMap value that strongly references its own key would stop that
         * entry from ever being dropped.
         */
        private class RemoveScrollWatcherAction(
            private val nodeRef: WeakReference<LayoutNode>,
        ) : () -> Unit {

            override fun invoke() {
                // If the node has already been collected nothing is done here; the WeakHashMap
                // drops the stale entry on its own.
                nodeRef.get()?.let { node ->
                    val sw = scrollWatchers
                    val removed = sw.remove(node)
                    LOG.log(
                        "scrollWatchers num = ${sw.size}, removed $removed"
                    )
                }
            }
        }

        /**
         * 通过反射读取 float 字段，失败时返回 null
         */
        fun readFloatField(element: androidx.compose.ui.node.ModifierNodeElement<*>, name: String): Float? {
            // getDeclaredField searches only the element's own class, not its superclasses, so a
            // field declared higher up also yields null. getFloat throws IllegalArgumentException
            // when the field's type cannot widen to float, which is why that case returns null
            // too; other exception types are not caught.
            return try {
                val declaredField = element.javaClass.getDeclaredField(name)
                declaredField.isAccessible = true
                declaredField.getFloat(element)
            } catch (e: NoSuchFieldException) {
                null
            } catch (e: IllegalAccessException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * State source given to scroll watchers. Each call looks the node up again through the weak
     * reference, so after the node is collected both methods return null rather than stale data.
     */
    class WeakLayoutNodeSource(
        val nodeRef: WeakReference<LayoutNode>,
    ) : ScrollWatcher.StateProvider {

        override fun scrollableState(): ScrollableState? {
            // 使用弱引用避免长生命周期状态源强引用 LayoutNode
            val node = nodeRef.get() ?: return null
            // The scroll state is read from the modifier summary of the node that
            // SemanticsNodeConverters.findViewSemanticsParent returns for this node, and is null
            // when that lookup finds nothing.
            val parent = SemanticsNodeConverters.findViewSemanticsParent(node)
            return parent?.modifiersSummary()?.scrollState
        }

        override fun compositionLocalValue(): SaveableStateRegistry? {
            // 使用弱引用避免长生命周期状态源强引用 LayoutNode
            val node = nodeRef.get() ?: return null
            return node.compositionLocalMap[LocalSaveableStateRegistry]
        }
    }

    /**
     * 索引
     */
    private val indexInParent = lazy {
        // Position of this node in the parent's child list, which getChildNodes has already
        // filtered to placed and attached nodes and sorted by top edge. For children A, B, C with
        // this node as C the result is 2; when the parent's list does not contain this node the
        // result is -1; with no parent it stays 0.
        var index = 0
        var isLast = false

        getParent()?.getChildNodes()
            ?.let { list ->
                for (item in list) {
                    if (item.target() == layoutNode) {
                        isLast = true
                        break
                    }
                    index += 1
                }
                if (!isLast) index = -1
            }
        index
    }

    /**
     * 语义描述
     */
    private val description = lazy {
        // Role wins over editable text, and editable text over plain text; for example a node with
        // Role.Button is named "Sem.Role." followed by the role's string form. A failed semantics
        // node and a node with none of these properties are both named "Sem".
        val node = semanticsConfig.value
        val role = node?.config?.let { it.getOrNull(SemanticsProperties.Role) }
        when {
            node == null -> "Sem"
            role != null -> "Sem.Role.$role"
            node.config.contains(SemanticsProperties.EditableText) -> "Sem.EditableText"
            node.config.contains(SemanticsProperties.Text) -> "Sem.Text"
            else -> "Sem"
        }
    }

    /**
     * 同名索引
     */
    private val layoutIndex = lazy {
        // Falls back to 0 when there is no parent, when this node is missing from the parent's
        // children, or when the parent is not a LayoutNodeInfo; otherwise
        // SemanticsNodeUtils.resolveIndex turns the raw position into the index.
        getParent()?.let {parent ->
            if (indexInParent.value < 0) return@lazy 0
            if (parent !is LayoutNodeInfo) return@lazy 0
            return@lazy SemanticsNodeUtils.resolveIndex(parent, indexInParent.value)
        }

        return@lazy 0
    }

    /**
     * 选择器文本
     */
    private val selectorText = lazy {
        // Combines name and index, for example "Sem.Text:eq(2)" for the third matching text node.
        return@lazy "${description.value}:eq(${layoutIndex.value})"
    }

    /**
     * 语义节点，创建失败时为 null
     */
    private val semanticsConfig = lazy {
        // Passing false builds the unmerged configuration, so properties of descendants are not
        // folded into this node. Any Throwable leaves null, and every reader below treats null as
        // having no semantics.
        try {
            SemanticsNode(layoutNode, false)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 布局信息（即当前 LayoutNode）
     */
    private val owner: LayoutInfo = layoutNode

    /**
     * 背景色（ARGB）
     */
    private val layerId = lazy {
        // Starts from transparent, then BackgroundNodeGetter is handed both refs while it walks
        // the node chain. The result is the ARGB int of whatever color is left, or null if the ref
        // was set to null.
        val colorRef = Ref.ObjectRef<androidx.compose.ui.graphics.Color>()
        colorRef.element = androidx.compose.ui.graphics.Color.Transparent
        val sizeRef = Ref.ObjectRef<IntSize>()
        // A node that matches the modal sheet pattern reports transparent at once, and its node
        // chain is not walked.
        if (isModalSheet.value) {
            return@lazy androidx.compose.ui.graphics.Color.Transparent.toArgb()
        }
        val chain = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.LayoutNodeMethods.nodes.invoke(layoutNode) as NodeChain
        } else {
            layoutNode.`getNodes$ui_release`()
        }
        NodeChainHelpers.forEachNode(chain, BackgroundNodeGetter(sizeRef, colorRef))
        colorRef.element?.let { it.toArgb() }
    }

    /**
     * 是否是模态弹窗
     */
    private val isModalSheet = lazy {
        // A node counts as inside a modal sheet when its LocalSheetLayoutType composition local
        // equals ModalBottomSheetLayout; a null node never does.
        fun isModal(node: LayoutNode?): Boolean =
            node?.compositionLocalMap?.get(LocalSheetLayoutType) == SheetLayoutType.ModalBottomSheetLayout

        fun parentOf(node: LayoutNode): LayoutNode? =
            if (ComposeMethodLookup.useReflection) {
                ComposeMethodLookup.LayoutNodeMethods.parent.invoke(node) as LayoutNode?
            } else {
                node.`getParent$ui_release`()
            }

        // 自身、父节点、祖父节点都处于模态底部弹窗中，而曾祖父节点不在
        if (!isModal(layoutNode)) return@lazy false
        // Each ancestor must also be modal for the check to continue; a missing parent or
        // grandparent fails the test.
        val parent = parentOf(layoutNode)
        if (!isModal(parent)) return@lazy false
        val grandParent = parent?.let { parentOf(it) }
        if (!isModal(grandParent)) return@lazy false
        val greatGrandParent = grandParent?.let { parentOf(it) }
        if (isModal(greatGrandParent)) return@lazy false

        // Reached only when exactly three levels (self, parent, grandparent) are modal and the
        // great-grandparent is not, or does not exist. The node must then have same-name index 1
        // while its parent has index 0.
        layoutIndex.value == 1 && getParent()?.sameNameIndex() == 0
    }

    /**
     * 滚动偏移量
     */
    override fun scrollPosition(): Int? {
        // Only nodes that pass the horizontal or vertical list test report a position.
        if (!isHorizontalList() && !isVerticalList()) {
            return null
        }

        // The first InspectableValue modifier whose inspector name is in SCROLL_NAMES supplies the
        // state; later scroll modifiers are ignored here.
        val scrollModifier = layoutNode.getModifierInfo()
            .mapNotNull { it.modifier as? InspectableValue }
            .firstOrNull { it.nameFallback in SCROLL_NAMES }
            ?: return null

        val stateField = scrollModifier.inspectableElements.firstOrNull { it.name == "state" } ?: return null
        // Only a ScrollState gives a pixel value; a LazyListState or LazyGridState fails this
        // cast, and the result is null.
        val state = stateField.value as? ScrollState ?: return null
        return state.value
    }

    /**
     * 水平滚动区域
     */
    fun isHorizontalList(): Boolean {
        // False when the semantics node could not be built. Example: CollectionInfo with rowCount
        // 1 and columnCount 5, plus a horizontal axis range and a ScrollBy action, qualifies;
        // columnCount 0 does not.
        val config = semanticsConfig.value?.config ?: return false
        val collectionInfo = config.getOrNull(SemanticsProperties.CollectionInfo)
        val isHScrollable = config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
        val hasScrollProp = config.contains(SemanticsActions.ScrollBy)

        // Horizontal needs b() exactly 1 and a() positive. isVerticalList uses the same keys with
        // columnCount and rowCount swapped.
        val isHorizontalScroll =
            isHScrollable
                    && hasScrollProp
                    && collectionInfo != null
                    && collectionInfo.rowCount == 1
                    && collectionInfo.columnCount > 0
        return isHorizontalScroll
    }

    /**
     * 垂直滚动区域
     */
    fun isVerticalList(): Boolean {
        val config = semanticsConfig.value?.config ?: return false
        val collectionInfo = config.getOrNull(SemanticsProperties.CollectionInfo)
        val isVScrollable = config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
        val hasScrollProp = config.contains(SemanticsActions.ScrollBy)

        // Mirror of the horizontal test: a single column, at least one row, a vertical axis range
        // and a ScrollBy action are all required.
        val isVerticalScroll =
            isVScrollable
                    && hasScrollProp
                    && collectionInfo != null
                    && collectionInfo.columnCount == 1
                    && collectionInfo.rowCount > 0

        return isVerticalScroll
    }

    /**
     * 是否遮盖；可编辑文本默认遮盖
     */
    override fun isMasked(): Boolean? {
        // A value from the MaskSemantics key wins over the LocalMask composition local, so an
        // explicit false there unmasks even an editable field.
        val fromConfig = semanticsConfig.value?.config?.let { it.getOrNull(MaskSemantics.key) }
        val fromNode = fromConfig ?: layoutNode.compositionLocalMap[LocalMask]
        if (fromNode != null) {
            return fromNode
        }

        // With no explicit setting, editable text is masked and any other node returns null,
        // leaving the choice to the caller.
        return if (semanticsConfig.value?.config?.contains(SemanticsProperties.EditableText) == true) {
            true
        } else {
            null
        }
    }

    /**
     * 获取滚动器
     */
    override fun scroller(): UiNodeScroller? {
        // Only vertical scrolling is handled: the vertical axis range and the ScrollBy action are
        // both required, so a node that scrolls only horizontally gets no scroller.
        val config = semanticsConfig.value ?: return null
        val rangeInfo = config.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
        val scrollBy = config.config.getOrNull(SemanticsActions.ScrollBy)?.action
        if (rangeInfo == null || scrollBy == null) {
            return null
        }
        val scrollTo = config.config.getOrNull(SemanticsActions.ScrollToIndex)?.action

        // When a ScrollToIndex action is present the lazy scroller is used, which gets that action
        // in addition to ScrollBy and the range.
        return if (scrollTo != null) {
            VerticalLazyUiNodeScroller(this, scrollTo, scrollBy, rangeInfo)
        } else {
            VerticalScrollNodeUiNodeScroller(this, scrollBy, rangeInfo)
        }
    }

    /**
     * 是否是滚动容器
     */
    override fun isScrollContainer(): Boolean {
        // Rebuilds the whole modifier summary on every call.
        return modifiersSummary().isScrollable
    }

    /**
     * 背景色
     */
    override fun backgroundColor(): Int? {
        return layerId.value
    }

    /**
     * 滚动侦测器
     */
    override fun scrollTracker(): ScrollTracker? {
        // Returns the watcher that watchScroll registered for this LayoutNode; null before
        // registration, after removal, or when watchScroll found no usable state.
        return scrollWatchers[layoutNode]
    }

    /**
     * 节点边界
     */
    override fun outerBounds(): androidx.compose.ui.geometry.Rect {
        // Relative to the parent, unlike getBounds, which uses screen coordinates.
        return layoutNode.coordinates.boundsInParent()
    }

    /**
     * 是否透明
     */
    override fun isTransparent(): Boolean {
        // A hex string from ColorFormat that starts with "#00" is taken as zero alpha; a null
        // background counts as not see-through.
        val mask = layerId.value
            ?.let { ColorFormat.toHex(it) }
            ?.startsWith("#00") ?: false

        // 背景色 alpha 为 00 或边界为空
        if (mask || getBounds().isEmpty) {
            // 所有子节点也都透明时才算透明
            val children = getChildNodes()
            // A see-through or empty node with no children is transparent.
            if (children.isEmpty()) {
                return true
            }

            // The check recurses through the whole subtree and stops at the first child that is
            // not transparent, so the cost grows with subtree size.
            children.forEach { child ->
                if (!child.isTransparent()) {
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * 获取边界
     */
    override fun getBounds(): Rect {
        // Walks the modifiers from innermost outward and stops at the first
        // DraggableAnchorsElement or offset modifier, taking the modifier just inside it. With
        // [padding, offset, size] the walk sees size, then offset, so size's coordinates are used.
        // If nothing matches, the innermost modifier is used; if the match is itself innermost,
        // next is still null and the node's own coordinates are used.
        return try {
            val modifierInfos = layoutNode.getModifierInfo()
            var target = modifierInfos.lastOrNull()
            var next: ModifierInfo? = null
            for (info in modifierInfos.asReversed()) {
                val name = (info.modifier as? InspectableValue)?.nameFallback
                // 位移动画或偏移修饰符之后的节点坐标才是可用的
                if (name == "DraggableAnchorsElement" || name == "offset") {
                    target = next
                    break
                }
                next = info
            }
            val coordinates = target?.coordinates ?: layoutNode.coordinates

            // The screen position is rounded to whole pixels and the width and height are added to
            // it. Any failure gives an empty Rect, which isVisible reports as not visible.
            val offset = coordinates.positionOnScreen()
            val left = offset.x.roundToInt()
            val top = offset.y.roundToInt()
            Rect(
                left,
                top,
                coordinates.size.width + left,
                coordinates.size.height + top
            )
        } catch (e: Throwable) {
            // 如果发生任何异常，返回空的Rect
            Rect(0, 0, 0, 0)
        }
    }

    /**
     * 获取子节点
     */
    override fun getChildNodes(): List<UiNode> {
        val children = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.LayoutNodeMethods.children.invoke(layoutNode) as List<LayoutNode>
        } else {
            layoutNode.`getChildren$ui_release`()
        }
        // Children that are not placed and attached are dropped. When the context supports it, nodes hosting a
        // View are wrapped as View nodes. sortedWith is stable, so equal tops keep layout order.
        return children
            .filter { it.isPlaced && it.isAttached }
            .map { node ->
                // 尝试找到关联View
                val view = node.getInteropView()
                // A View is wrapped only when the context supports it; otherwise even a
                // View-hosting node is converted as a plain LayoutNode.
                if (context.isSupported() && view != null) {
                    // 使用View节点解析
                    context.wrap(view)
                } else {
                    SemanticsNodeConverters.fromLayoutNode(node, context)
                }
            }.sortedWith(TopOrderComparator())
    }

    /**
     * 语义名称
     */
    override fun getName(): String {
        return description.value
    }

    /**
     * 获取父节点
     */
    override fun getParent(): UiNode? {
        // The parent LayoutNode is converted first. If there is none, or the converter returns
        // null for it, the node's Owner is used instead when it is a View, so a root node's parent
        // is its host view.
        val parentNode = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.LayoutNodeMethods.parent.invoke(layoutNode) as LayoutNode?
        } else {
            layoutNode.`getParent$ui_release`()
        }
        parentNode?.let { parentLayoutNode ->
            // 转换为语义节点
            SemanticsNodeConverters.toLayoutNodeInfo(parentLayoutNode, context)?.let {
                return it
            }
        }

        // 没有父节点时，包装宿主View
        val nodeOwner = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.LayoutNodeMethods.owner.invoke(layoutNode) as Owner?
        } else {
            layoutNode.`getOwner$ui_release`()
        }
        val semanticsOwner = nodeOwner as? View
        return if (semanticsOwner != null) {
            context.wrap(semanticsOwner)
        } else {
            null
        }
    }

    /**
     * 获取在滚动列表中的索引
     */
    override fun itemIndex(): Int? {
        // Only children of a SemanticsNodeImpl that passes the horizontal or vertical list test
        // get an index.
        val parent = getParent() as? SemanticsNodeImpl ?: return null
        val isHorizontalScrollable = parent.isHorizontalList()
        val isScrollable = isHorizontalScrollable || parent.isVerticalList()

        if (!isScrollable) {
            return null
        }

        val siblings = parent.getChildNodes()
        val scrollOffset = parent.scrollPosition()
        // scrollPosition is null unless the list uses a ScrollState, so lazy lists always return
        // null here.
        if (siblings.isEmpty() || scrollOffset == null) {
            return null
        } else if (siblings.size == 1) {
            // 只有本身，直接返回滚动位置
            return scrollOffset
        }

        val first = siblings.first()

        // 通过比较兄弟节点来计算此子项的位置
        val comparisonList = siblings.sortedWith(
            if (isHorizontalScrollable)
                LeftBoundsComparator()
            else
                TopBoundsComparator()
        )
        // first is the topmost child, because getChildNodes sorts by top. For a vertical list the
        // stable re-sort keeps it at 0; in a horizontal list it may sit elsewhere.
        val firstPosition = comparisonList.indexOfFirst {
            it.target() == first.target()
        }
        val itemPosition = comparisonList.indexOfFirst {
            it.target() == layoutNode
        }

        // Example: a scroll offset of 300, first child ranked 0 and this node ranked 3 gives 303.
        // If this node is not among the siblings, its position is -1.
        return scrollOffset + itemPosition - firstPosition
    }

    /**
     * Compose 节点不是 View 节点
     */
    override fun isViewNode(): Boolean {
        return false
    }

    /**
     * 是否可见
     */
    override fun isVisible(): Boolean {
        return !getBounds().isEmpty
    }

    /**
     * 获取Modifier汇总
     */
    override fun modifiersSummary(): ModifiersSummary {
        // Walks every modifier in order. Later layoutId, scroll and offset modifiers overwrite
        // earlier ones, while alpha values multiply: two alpha elements of 0.5 give 0.25.
        val modifierInfos = layoutNode.getModifierInfo()
        val density = owner.getDensity()

        val dataList = ArrayList<ModifierInfoData>()
        var offsetX = 0f
        var scrollY = 0f
        var offsetY = 0f
        var alpha = 1f
        var layoutId: String? = null
        var state: ScrollableState? = null
        var isVertical = false
        var scrollProp = 0f

        // Every modifier is recorded in dataList with its hash code, whether or not it matches any
        // case below.
        for (modifierInfo in modifierInfos) {
            dataList.add(
                ModifierInfoData(
                    modifierInfo.modifier.hashCode(),
                    modifierInfo,
                )
            )

            val modifier = modifierInfo.modifier
            val b = modifier as? InspectableValue
            when (b?.nameFallback) {
                "layoutId" -> {
                    val value = b.valueOverride as? String
                    layoutId = value
                }

                in SCROLL_NAMES -> {
                    // 解析滚动字段
                    val fieldMap = b!!.inspectableElements.associate { it.name to it.value }

                    // A missing orientation counts as horizontal, and each scroll modifier
                    // overwrites the flag set by an earlier one.
                    isVertical =
                        fieldMap["orientation"] == Orientation.Vertical
                    val scrollState = fieldMap["state"] as? ScrollableState
                    // A ScrollState's pixel value goes to the y part of the scroll Offset when
                    // vertical and to x otherwise. Lazy list and grid states are kept as the state
                    // but add no offset.
                    if (scrollState is ScrollState) {
                        val value = scrollState.value
                        if (isVertical) {
                            scrollY = value.toFloat()
                        } else {
                            scrollProp = value.toFloat()
                        }
                        state = scrollState
                    } else if (scrollState is LazyListState || scrollState is LazyGridState) {
                        state = scrollState
                    }
                }

                "offset" -> {
                    // 解析偏移字段
                    val fieldMap = b.inspectableElements.associate { it.name to it.value }
                    (fieldMap["offset"] as? Function1<Density, IntOffset>)?.let {
                        // Only an element named "offset" that holds a Density-to-IntOffset
                        // function is read, and it is called with the owner's density; any other
                        // form leaves both offsets at 0.
                        val packed = it.invoke(density)
                        offsetX = packed.x.toFloat()
                        offsetY = packed.y.toFloat()
                    }
                }
            }

            (modifier as? androidx.compose.ui.node.ModifierNodeElement<*>)?.let {
                // Any element class that declares its own float field named alpha adds to the
                // product.
                val field = readFloatField(it, "alpha")
                if (field != null) {
                    alpha *= field
                }
            }
        }

        return ModifiersSummary(
            layoutId,
            alpha,
            Offset(scrollProp, scrollY),
            Offset(offsetX, offsetY),
            state,
            isVertical,
            dataList
        )
    }

    /**
     * 是否支持交互动作
     */
    override fun isInteractive(): Boolean {
        // Only an OnClick action counts, so a node that offers only other actions is not
        // interactive.
        return semanticsConfig.value
            ?.config
            ?.contains(SemanticsActions.OnClick) ?: false
    }

    /**
     * 将节点绘制到画布
     */
    override fun draw(canvas: Canvas): Boolean {
        // The z-sorted children are moved aside first, so drawLayoutNode paints only this node's
        // own content and none of its children.
        val drawer = androidx.compose.ui.graphics.Canvas(canvas)
        // 暂存并清空子节点列表，绘制后恢复
        val savedChildren = MutableVector<LayoutNode>(arrayOfNulls(16), 0)
        val nodes = layoutNode.zSortedChildren
        savedChildren.addAll(savedChildren.size, nodes)
        // Cleared after copying, so the saved vector keeps the only list of children while drawing
        // runs.
        layoutNode.zSortedChildren.clear()

        return try {
            NodeChainHelpers.drawLayoutNode(
                layoutNode,
                drawer,
            )
            true
        } finally {
            // Runs even when drawing throws. It clears first so that anything added during drawing
            // is dropped, then puts the saved children back in their original order. An exception
            // still propagates after the restore, so true means only that drawing finished.
            layoutNode.zSortedChildren.clear()
            val restored = layoutNode.zSortedChildren
            restored.addAll(restored.size, savedChildren)
        }
    }

    /**
     * 获取选择器
     */
    override fun selector(): String {
        return selectorText.value
    }

    /**
     * 透明时返回 false
     */
    override fun visibilityHint(): Boolean? {
        // Null means no opinion; only a transparent subtree gives a definite false.
        if (isTransparent()) return false
        return null
    }

    /**
     * 获取透明度
     */
    override fun alpha(): Float {
        // Recomputed from the modifiers on every call, not cached.
        return modifiersSummary().alpha
    }

    /**
     * 获取同名索引
     */
    override fun sameNameIndex(): Int {
        return layoutIndex.value
    }

    /**
     * 获取布局信息
     */
    override fun layoutInfo(): LayoutInfo {
        return owner
    }

    /**
     * 返回包装的 LayoutNode
     */
    override fun target(): Any {
        // indexInParent and itemIndex compare this value with ==, which matches the wrapped
        // LayoutNode.
        return layoutNode
    }

    /**
     * 获取修饰符节点
     */
    override fun modifierNodes(): List<Modifier.Node> {
        // Follows child links from the chain's head until null, so the list runs from head to tail
        // and contains each node once, in chain order.
        val visitedModifiers = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.LayoutNodeMethods.nodes.invoke(layoutNode) as NodeChain
        } else {
            layoutNode.`getNodes$ui_release`()
        }
        val allModifiers = mutableListOf<Modifier.Node>()

        var currentNode: Modifier.Node? = if (ComposeMethodLookup.useReflection) {
            ComposeMethodLookup.NodeChainMethods.head.invoke(visitedModifiers) as Modifier.Node
        } else {
            visitedModifiers.`getHead$ui_release`()
        }
        while (currentNode != null) {
            allModifiers.add(currentNode)
            currentNode = if (ComposeMethodLookup.useReflection) {
                ModifierNodeMethods.child.invoke(currentNode) as Modifier.Node?
            } else {
                currentNode.`getChild$ui_release`()
            }
        }

        return allModifiers
    }

    /**
     * 是否排除
     */
    override fun isExcluded(): Boolean {
        // A value on the ExcludeSemantics key wins over the LocalExclude composition local.
        val fromConfig = semanticsConfig.value
            ?.config
            ?.let { it.getOrNull(ExcludeSemantics.key) }
        if (fromConfig != null) {
            return fromConfig
        }

        return layoutNode.compositionLocalMap[LocalExclude]
    }

    /**
     * 监听滚动事件
     */
    override fun watchScroll(debouncer: Debouncer): ScrollTracker? {
        // 仅滚动容器需要监听
        val scroller = modifiersSummary()
        // Depends on ModifiersSummary.isScrollable, the same test isScrollContainer uses.
        if (!scroller.isScrollable) {
            return null
        }

        // 创建弱引用，防止内存泄漏
        val weakSelf = WeakReference(layoutNode)
        // 获取滚动状态
        val scrollState = scroller.scrollState
        // 创建移除监听器回调
        val removeWatcher = RemoveScrollWatcherAction(weakSelf)
        // 创建弱引用的状态源，防止内存泄漏
        val stateSource = WeakLayoutNodeSource(weakSelf)
        // 根据状态类型选择合适的监听器实现
        val scrollWatcher: ScrollWatcher = when (scrollState) {
            is ScrollState -> ScrollStateWatcher(
                stateSource,
                debouncer,
                removeWatcher
            )

            is LazyListState -> LazyColumnScrollWatcher(
                stateSource,
                debouncer,
                removeWatcher
            )

            is LazyGridState -> LazyVerticalGridScrollWatcher(
                stateSource,
                debouncer,
                removeWatcher
            )

            else -> null
        } ?: return null

        // Only reached for ScrollState, LazyListState or LazyGridState; any other state returns
        // null above without registering. A new watcher replaces any earlier entry for the same
        // node.
        scrollWatchers[layoutNode] = scrollWatcher
        LOG.log(
            "scrollWatchers num = ${scrollWatchers.size}, added $scrollWatcher"
        )
        return scrollWatcher
    }

    /**
     * 获取语义节点
     */
    override fun semanticsNode(): t4.x? {
        // Returns the lazily built unmerged semantics node, or null when building it failed.
        return semanticsConfig.value
    }

    /**
     * 获取节点标识
     */
    override fun nodeId(): Long {
        // The identity hash of the object that owner.C() returns, widened to Long. The same object
        // always gives the same id, but two different objects can share an identity hash.
        return System.identityHashCode(owner.C()).toLong()
    }

    /**
     * 获取关联的View
     */
    override fun interopView(): View? {
        return layoutNode.getInteropView()
    }

    /**
     * 获取z轴
     */
    override fun zIndex(): Float {
        // The last element that declares a float zIndex field wins, unlike alpha, which
        // multiplies. With no such field the result is 0.
        val modifierInfos = layoutNode.getModifierInfo()

        var zIndex = 0f
        for (modifierInfo in modifierInfos) {
            (modifierInfo.modifier as? androidx.compose.ui.node.ModifierNodeElement<*>)?.let {
                val field = readFloatField(it, "zIndex")
                if (field != null) {
                    zIndex = field
                }
            }
        }

        return zIndex
    }

    /**
     * 获取最内层修饰符的边界
     */
    override fun innerBounds(): androidx.compose.ui.geometry.Rect {
        // Uses the innermost modifier's coordinates relative to the parent, and falls back to the
        // node's own coordinates when there are no modifiers.
        val coordinates = layoutNode.getModifierInfo().lastOrNull()?.coordinates
        return coordinates?.let { it.boundsInParent() } ?: layoutNode.coordinates.boundsInParent()
    }
}
