package layout.semantics

import util.b_2
import r3.e_2
import t4.d0_2
import t4.d_2
import t4.r_2
import t4.x
import y6.n_2
import kotlin.math.abs

/**
 * A node counts as a collection if either of these two semantics entries is present.
 */
fun x.hasCollectionRole(): Boolean {
    return r_2.a(p(), d0_2.a_6.a()) != null ||
        r_2.a(p(), d0_2.a_6.F()) != null
}

/**
 * A negative count on either axis means the size is unknown.
 */
fun d_2.isLazyCollection(): Boolean =
    b() < 0 || a() < 0

/**
 * True when items spread more along x than along y; fewer than two items count as horizontal.
 */
fun isHorizontallyAligned(items: List<x>): Boolean {
    if (items.size < 2) return true
    // Offsets are packed with x in the high 32 bits and y in the low 32 bits
    val deviations: List<e_2> = if (items.size <= 1) {
        emptyList()
    } else {
        val result = ArrayList<e_2>()
        var current = items[0]
        for (i in 1..items.lastIndex) {
            val next = items[i]
            // Each neighbour pair yields its absolute x and y distance, packed the same way; (0,0)
            // to (100,2) gives dx 100, dy 2.
            val dx = abs(
                Float.fromBits((current.k().g() shr 32).toInt()) -
                    Float.fromBits((next.k().g() shr 32).toInt())
            )
            val dy = abs(
                Float.fromBits((current.k().g() and 0xffffffffL).toInt()) -
                    Float.fromBits((next.k().g() and 0xffffffffL).toInt())
            )
            result.add(e_2.d(e_2.e((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL))))
            current = next
        }
        result
    }
    // The early return guarantees at least one deviation, so the empty branch is never taken.
    val sumDeviations: Long = if (deviations.size == 1) {
        deviations.first().t()
    } else {
        if (deviations.isEmpty()) {
            b_2.g("Empty collection can't be reduced.")
        }
        var accumulator = deviations.first()
        for (i in 1..deviations.lastIndex) {
            accumulator = e_2.d(e_2.q(accumulator.t(), deviations[i].t()))
        }
        accumulator.t()
    }
    val sumX = Float.fromBits((sumDeviations shr 32).toInt())
    // Equal totals count as vertical.
    return Float.fromBits((sumDeviations and 0xffffffffL).toInt()) < sumX
}

/**
 * Explicit collection info wins; otherwise children carrying the item entry form a single line.
 */
fun setCollectionInfo(node: x, info: n_2) {
    r_2.a(node.p(), d0_2.a_6.a())
        ?.let {
            info.q0(it.toCollectionInfo())
            return
        }
    if (r_2.a(node.p(), d0_2.a_6.F()) != null) {
        val children = ArrayList<x>()
        val nodeChildren = node.u()
        for (i in 0 until nodeChildren.size) {
            val child = nodeChildren[i]
            if (child.p().d(d0_2.a_6.G())) {
                children.add(child)
            }
        }
        if (children.isNotEmpty()) {
            val isHorizontallyAligned = isHorizontallyAligned(children)
            // Three items in a row pass (1, 3, false, 0); stacked vertically, (3, 1, false, 0).
            info.q0(
                n_2.f_2.a(
                    if (isHorizontallyAligned) 1 else children.size,
                    if (isHorizontallyAligned) children.size else 1,
                    false,
                    0
                )
            )
        }
    }
}

fun setCollectionItemInfo(node: x, info: n_2) {
    r_2.a(node.p(), d0_2.a_6.b())
        ?.let {
            info.r0(it.toCollectionItemInfo(node))
        }
    val parent = node.s()
    if (parent != null && r_2.a(parent.p(), d0_2.a_6.F()) != null) {
        val collectionInfo = r_2.a(parent.p(), d0_2.a_6.a())

        // We don't add CollectionItemInfo to the items in case of unknown rowCount/columnCount
        if (collectionInfo?.isLazyCollection() == true) return

        // index counts sibling items with a smaller y0(), giving this node's position in that
        // ordering.
        if (node.p().d(d0_2.a_6.G())) {
            var index = 0
            val list = ArrayList<x>()
            val children = parent.u()
            for (i in 0 until children.size) {
                val child = children[i]
                if (child.p().d(d0_2.a_6.G())) {
                    list.add(child)
                    if (child.`getLayoutNode$ui`().y0() < node.`getLayoutNode$ui`().y0()) {
                        index++
                    }
                }
            }
            if (list.isNotEmpty()) {
                val isHorizontallyAligned = isHorizontallyAligned(list)
                // The second of three items in a row passes (0, 1, 1, 1, …); stacked vertically,
                // (1, 1, 0, 1, …).
                n_2.g_2.a(
                    if (isHorizontallyAligned) 0 else index,
                    1,
                    if (isHorizontallyAligned) index else 0,
                    1,
                    false,
                    node.p().p(d0_2.a_6.G()) { false }
                )?.let {
                    info.r0(it)
                }
            }
        }
    }
}

fun d_2.toCollectionInfo(): n_2.f_2 =
    n_2.f_2.a(
        b(),
        a(),
        false,
        0
    )

fun t4.e_2.toCollectionItemInfo(itemNode: x): n_2.g_2 =
    n_2.g_2.a(
        c(),
        d(),
        a(),
        b(),
        false,
        itemNode.p().p(d0_2.a_6.G()) { false },
    )
