/*
 * Keeps screen rectangles for a node tree in one LongArray, three longs per node: packed left/top,
 * packed right/bottom, and a meta word with flags, depth, parent id and node id, laid out as in
 * RectTreeMasks. Lookups by id are linear scans that compare the low 25 meta bits with the masked
 * id. addNode and addChildNode append entries, and moving a node with updateNode or
 * updateNodeInParent shifts its descendants through offsetChildren, which uses spareRects as its
 * stack. removeNode only marks an entry; removeDeleted compacts the list into spareRects and swaps
 * the two arrays. The updated flag (bit 60) is set on add and on changes to nodes with callbacks,
 * and resetFlags clears it.
 */
package app.ui.tree

class FlatRectTree {

    @PublishedApi
    internal var rects = LongArray(64 * 3)
    /**
     * Kept the same size as rects; it is both the compaction target in removeDeleted and the
     * traversal stack in offsetChildren.
     */
    private var spareRects = LongArray(64 * 3)

    /**
     * Number of longs in use, always a multiple of three; slots past it hold stale values.
     */
    @PublishedApi
    internal var length = 0

    val nodeCount get() = length / 3

    /**
     * Clears bit 60 on every entry in use and leaves all other meta bits as they are.
     */
    fun resetFlags() {
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            // Clear the updated flag (bit 60)
            result[index + 2] = result[index + 2] and (1L shl 60).inv()

            index += 3
        }
    }

    fun removeDeleted() {
        val result = rects
        val length = length
        val spares = spareRects
        var index = 0
        var writeIndex = 0

        while (index < result.size - 2 && writeIndex < spares.size - 2 && index < length) {
            // Only entries whose whole meta word equals REMOVED_MARK are dropped; survivors keep
            // their order, so a parent still comes before the nodes added after it.
            if (result[index + 2] != RectTreeMasks.REMOVED_MARK) {
                spares[writeIndex] = result[index]
                spares[writeIndex + 1] = result[index + 1]
                spares[writeIndex + 2] = result[index + 2]
                writeIndex += 3
            }

            index++
            index++
            index++
        }

        // Swapping instead of copying back reuses the old array as the next spare; its contents
        // are stale from here on.
        this.length = writeIndex
        this.rects = spares
        this.spareRects = result
    }

    /**
     * Returns the first long of the first matching entry, with left in the high 32 bits and top in
     * the low 32, or Long.MAX_VALUE when no entry has that id.
     */
    fun getPackedRect(value: Int): Long {
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            if ((result[index + 2].toInt() and 0x1FFFFFF) == nodeIdMasked) {
                return result[index]
            }
            index++
            index++
            index++
        }

        return Long.MAX_VALUE
    }

    fun addNode(
        value: Int,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        parentId: Int = -1,
        focusable: Boolean = false,
        gesturable: Boolean = false,
        hasCallbacks: Boolean = false,
        parentIndexInRectList: Int = -1
    ) {
        val currentItems = rects

        // Push
        val index = length
        // The new entry is appended, so a node added after its parent always sits after it in the
        // list.
        length += 3

        // Ensure Result Capacity
        if (currentItems.size <= length) ensureCapacity(currentItems.size, index, currentItems)
        // ensureCapacity may have replaced rects, so the array is read again rather than writing
        // into currentItems.
        val result = rects

        // Left fills the high 32 bits; top is masked to 32 bits so a negative top does not
        // sign-extend over it. For l = 10 and t = -5 the long is 0x0000000AFFFFFFFB, and toInt()
        // later gives back -5.
        result[index] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFF)
        result[index + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFF)

        // A new entry always starts with the updated flag set and depth 0; both ids are cut to 25
        // bits, so the default parentId of -1 is stored as all ones.
        val metaAndNodeId = ((if (hasCallbacks) 1L else 0L) shl 63) or
            ((if (gesturable) 1L else 0L) shl 62) or
            ((if (focusable) 1L else 0L) shl 61) or
            (1L shl 60) or
            (0L shl 50) or
            ((parentId and 0x1FFFFFF).toLong() shl 25) or
            (value and 0x1FFFFFF).toLong()

        result[index + 2] = metaAndNodeId

        if (parentId >= 0) {
            // The backward scan starts at the given parent position when one is passed, otherwise
            // at the previous entry, and stops at the first entry with the parent's id.
            var scan = if (parentIndexInRectList != -1) parentIndexInRectList else (index - 3)
            val parentIdMasked = parentId and 0x1FFFFFF

            while (scan >= 0) {
                if ((result[scan + 2].toInt() and 0x1FFFFFF) == parentIdMasked) {
                    // Number of entries from the parent up to this node, capped at 1023
                    val depth = (index - scan) / 3
                    // The parent's depth is overwritten with the distance to its newest
                    // descendant: a parent at index 6 and a child at index 15 give 3, so
                    // offsetChildren scans three entries after the parent.
                    result[scan + 2] = (result[scan + 2] and RectTreeMasks.DEPTH_CLEAR_MASK) or (minOf(depth, 1023).toLong() shl 50)
                    break
                }
                scan -= 3
            }
        }
    }

    /**
     * Sets the updated flag on the first entry with this id when its callbacks bit is set; it
     * never clears the flag.
     */
    fun syncCallbackFlag(value: Int) {
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        // Find the node and copy its callbacks bit into the updated flag
        while (index < result.size - 2 && index < length) {
            val meta = result[index + 2]

            if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {
                val hasCallbacks = (meta ushr 63) and 1L
                result[index + 2] = meta or (hasCallbacks shl 60)
                break
            }

            index += 3
        }
    }

    fun addChildNode(
        value: Int,
        parentId: Int,
        offsetFromParentX: Int,
        offsetFromParentY: Int,
        width: Int,
        height: Int,
        focusable: Boolean,
        gesturable: Boolean,
        hasCallbacks: Boolean
    ) {
        // Finds the first entry whose id equals parentId and appends the child at that parent's
        // left/top plus the offsets, sized by width and height; when no entry has that id, nothing
        // is added.
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            if ((result[index + 2].toInt() and 0x1FFFFFF) == parentId) {
                val rect = result[index]
                // A parent at left 100, top 40 with offsets 8 and 12 places the child's left/top
                // at 108, 52.
                val finalLeft = (rect ushr 32).toInt() + offsetFromParentX
                val finalTop = rect.toInt() + offsetFromParentY

                addNode(
                    value = nodeIdMasked,
                    l = finalLeft,
                    t = finalTop,
                    r = finalLeft + width,
                    b = finalTop + height,
                    // Pass the parent's position so its depth is updated directly
                    parentId = parentId,
                    parentIndexInRectList = index,

                    focusable = focusable,
                    gesturable = gesturable,
                    hasCallbacks = hasCallbacks,
                )
                break
            }

            index += 3
        }
    }

    fun updateNode(value: Int, l: Int, t: Int, r: Int, b: Int) {
        // Rewrites the first matching entry; when its left or top changes, descendants shift by
        // the same amount, while a change of size alone moves nothing else.
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            val metaIndex = index + 2
            val meta = result[metaIndex]

            if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {
                val oldRect = result[index]

                // Update rect
                result[index] = (t.toLong() and 0xFFFFFFFF) or (l.toLong() shl 32)
                result[index + 1] = (b.toLong() and 0xFFFFFFFF) or (r.toLong() shl 32)

                // Set the updated flag if the node has callbacks
                result[metaIndex] = meta or (((meta ushr 63) and 1L) shl 60)

                // Sync Children
                val deltaLeft = l - (oldRect ushr 32).toInt()
                // Delta from the old origin to the new one, e.g. a left of 50 moved to 70 gives
                // deltaLeft 20.
                val deltaTop = t - (oldRect.toInt())
                if (deltaLeft != 0 || deltaTop != 0) {
                    // The stack entry keeps the node's id (as the parent to match) and its depth,
                    // and stores the index just after the node in the parent-id bits as the scan
                    // start.
                    offsetChildren(
                        stackMeta = (meta and RectTreeMasks.PARENT_CLEAR_MASK) or ((index + 3 and 0x1FFFFFF).toLong() shl 25),
                        deltaX = deltaLeft,
                        deltaY = deltaTop
                    )
                }
                break
            }

            index += 3
        }
    }

    fun updateNodeInParent(
        value: Int,
        parentId: Int,
        offsetFromParentX: Int,
        offsetFromParentY: Int,
        width: Int,
        height: Int,
    ) {
        // Finds the parent, then looks for the node only among entries after the parent, placing
        // it at the parent's left/top plus the offsets. If either entry is missing, the list is
        // unchanged.
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            if ((result[index + 2].toInt() and 0x1FFFFFF) == parentId) {
                val parentRect = result[index]
                val parentTop = parentRect.toInt()
                val parentLeft = (parentRect ushr 32).toInt()

                val finalBottom = parentTop + offsetFromParentY + height
                val finalRight = parentLeft + offsetFromParentX + width
                val finalTop = parentTop + offsetFromParentY
                val finalLeft = parentLeft + offsetFromParentX

                // Find the node after its parent
                var metaIndex = 0
                var meta = 0L
                var internalIndex = index + 3

                while (internalIndex < result.size - 2 && internalIndex < length) {
                    metaIndex = internalIndex + 2
                    meta = result[metaIndex]

                    if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {
                        val rect = result[internalIndex]

                        val deltaLeft = finalLeft - (rect ushr 32).toInt()
                        val deltaTop = finalTop - rect.toInt()

                        result[internalIndex] = (finalTop.toLong() and 0xFFFFFFFF) or (finalLeft.toLong() shl 32)

                        result[internalIndex + 1] = (finalBottom.toLong() and 0xFFFFFFFF) or (finalRight.toLong() shl 32)

                        // Set the updated flag if the node has callbacks
                        result[metaIndex] = meta or (((meta ushr 63) and 1L) shl 60)

                        if (deltaLeft != 0 || deltaTop != 0) {
                            offsetChildren(
                                stackMeta = (meta and RectTreeMasks.PARENT_CLEAR_MASK) or ((internalIndex + 3 and 0x1FFFFFF).toLong() shl 25),
                                deltaX = deltaLeft,
                                deltaY = deltaTop
                            )
                        }
                        return
                    }

                    internalIndex += 3
                }

                break
            }

            index += 3
        }
    }

    /**
     * Replaces the rect of the first matching entry without moving its descendants; returns false
     * when no entry has the id.
     */
    fun setNodeRect(
        value: Int,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ): Boolean {
        val nodeIdMasked = value and 0x1FFFFFF

        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            val metaIndex = index + 2
            val meta = result[metaIndex]

            if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {

                result[index] = (l.toLong() shl 32) or (t.toLong() and 0xFFFFFFFF)

                result[index + 1] = (r.toLong() shl 32) or (b.toLong() and 0xFFFFFFFF)

                result[metaIndex] = meta or (((meta ushr 63) and 1L) shl 60)

                return true
            }
            index += 3
        }

        return false
    }

    fun setFocusableAndGesturable(
        value: Int,
        focusable: Boolean,
        gesturable: Boolean,
    ): Boolean {
        val nodeIdMasked = value and 0x1FFFFFF

        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            val metaIndex = index + 2
            val meta = result[metaIndex]

            if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {
                // Only bits 61 and 62 are replaced; the updated flag is left as it was.
                result[metaIndex] =
                    (meta and (1L shl 61).inv() and (1L shl 62).inv()) or
                            ((if (focusable) 1L else 0L) shl 61) or
                            ((if (gesturable) 1L else 0L) shl 62)
                return true
            }
            index += 3
        }
        return false
    }

    fun setHasCallbacks(
        value: Int,
        hasCallbacks: Boolean,
    ): Boolean {
        val nodeIdMasked = value and 0x1FFFFFF

        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            val metaIndex = index + 2
            val meta = result[metaIndex]

            if ((meta.toInt() and 0x1FFFFFF) == nodeIdMasked) {
                // The callbacks bit and the updated flag both take the new value, so turning
                // callbacks off also clears a pending update.
                result[metaIndex] =
                    (meta and (1L shl 60).inv() and (1L shl 63).inv()) or ((if (hasCallbacks) 1L else 0L) shl 63) or ((if (hasCallbacks) 1L else 0L) shl 60)
                return true
            }

            index += 3
        }
        return false
    }

    /**
     * Marks the entry in place; the slot still counts in nodeCount until removeDeleted runs. The
     * marked meta has all ones in both id fields and depth 0.
     */
    fun removeNode(value: Int): Boolean {
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {

            val metaIndex = index + 2

            if ((result[metaIndex].toInt() and 0x1FFFFFF) == nodeIdMasked) {

                result[index] = -1L
                result[index + 1] = -1L

                result[metaIndex] = RectTreeMasks.REMOVED_MARK

                return true
            }
            index += 3
        }
        return false
    }

    private fun ensureCapacity(actualSize: Int, currentSize: Int, currentItems: LongArray) {
        // Grows to twice the array size, or just enough for the new entry if that is larger; a
        // full array of 192 longs becomes 384. spareRects grows to the same size, so compaction
        // and the offsetChildren stack have room.
        val maxSize = maxOf(actualSize * 2, currentSize + 3)
        rects = currentItems.copyOf(maxSize)
        spareRects = spareRects.copyOf(maxSize)
    }

    inline fun readRect(
        value: Int,
        block: (left: Int, top: Int, right: Int, bottom: Int) -> Unit
    ): Boolean {
        // Calls block with left, top, right and bottom unpacked from the first matching entry and
        // returns true, or returns false without calling it.
        val nodeIdMasked = value and 0x1FFFFFF
        val result = rects
        val length = length
        var index = 0

        while (index < result.size - 2 && index < length) {
            if ((result[index + 2].toInt() and 0x1FFFFFF) == nodeIdMasked) {
                val rect1 = result[index]
                val rect2 = result[index + 1]

                block(
                    (rect1 ushr 32).toInt(),
                    rect1.toInt(),
                    (rect2 ushr 32).toInt(),
                    rect2.toInt()
                )
                return true
            }

            index += 3
        }

        return false
    }

    /**
     * Shifts every descendant of the stacked node by the deltas, depth-first, with an explicit
     * stack held in spareRects. Each popped entry gives a parent id, a start index and a depth.
     * Entries from the start up to depth × 3 longs later, or up to length for depth 1023, whose
     * parent field matches are moved. Any that have a depth of their own are then pushed in turn.
     */
    fun offsetChildren(stackMeta: Long, deltaX: Int, deltaY: Int) {
        // Stack entries: DEPTH(10) START_INDEX(25) PARENT_ID(25)
        val result = rects
        val spareResult = spareRects
        var stackSize = 0

        spareResult[stackSize++] = stackMeta

        while (stackSize > 0) {
            val currentStackMeta = spareResult[--stackSize]
            val parentId = (currentStackMeta.toInt() and 0x1FFFFFF)
            var startIndex = (currentStackMeta ushr 25).toInt() and 0x1FFFFFF
            val parentDepth = (currentStackMeta ushr 50).toInt() and 0x3FF
            // With startIndex 9 and parentDepth 2, endIndex is 15, so the scan checks the entries
            // at 9 and 12.
            val endIndex = if (parentDepth == 1023) length else startIndex + (parentDepth * 3)
            if (startIndex < 0) break

            // Find Direct Children of parentId within the block [startIndex, endIndex]
            while (startIndex < result.size - 2 && startIndex < endIndex) {
                val metaIndex = startIndex + 2
                val meta = result[metaIndex]

                if (((meta ushr 25).toInt() and 0x1FFFFFF) == parentId) {
                    // Both corners move by the same deltas, so the child keeps its width and
                    // height.
                    val oldRect1 = result[startIndex]
                    val oldRect2 = result[startIndex + 1]

                    // Update Rect
                    result[startIndex] = (oldRect1.toInt() + deltaY).toLong() and 0xFFFFFFFF or
                                        (((oldRect1 ushr 32).toInt() + deltaX).toLong() shl 32)
                    result[startIndex + 1] = (oldRect2.toInt() + deltaY).toLong() and 0xFFFFFFFF or
                                            (((oldRect2 ushr 32).toInt() + deltaX).toLong() shl 32)

                    // Set the updated flag if the node has callbacks
                    result[startIndex + 2] = meta or (((meta ushr 63) and 1L) shl 60)

                    // Push child to stack ONLY if IT has children.
                    if (((meta ushr 50).toInt() and 0x3FF) > 0) {
                        // Its children start right after it, at startIndex + 3
                        spareResult[stackSize++] = (meta and RectTreeMasks.PARENT_CLEAR_MASK) or ((startIndex + 3 and 0x1FFFFFF).toLong() shl 25)
                    }
                }

                startIndex += 3
            }
        }
    }
}
