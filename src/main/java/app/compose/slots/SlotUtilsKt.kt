/*
 * Helpers over a SlotWriter that either attach a trace of slot groups and ErrorContext frames to a
 * thrown error, or move the writer forward to an anchored group. While moving, they count nodes
 * and keep the Applier's position in step with each node group left or entered.
 */
package app.compose.slots

import runtime.Anchor
import runtime.Applier
import runtime.SlotWriter
import runtime.runtimeError
import stacktrace.TraceException
import stacktrace.TraceFrame
import stacktrace.attachTrace
import stacktrace.buildGroupTrace
import stacktrace.buildTrace

/**
 * Utilities for working with slot tables.
 */

internal fun Throwable.decorateThrowable(errorContext: ErrorContext?, writer: SlotWriter, anchor: Anchor?): Throwable =
    attachErrorContext(errorContext, writer, anchor)

internal fun countNodesAt(writer: SlotWriter, anchor: Anchor, applier: Applier<Any?>): Int =
    writer.countAndRemoveNodes(anchor, applier)

internal fun SlotWriter.removeNodes(applier: Applier<Any?>, index: Int) {
    removeNodesUntil(applier, index)
}

internal fun ErrorContext.captureErrorContext(writer: SlotWriter): ErrorContext = wrapErrorContext(writer)

private fun Throwable.attachErrorContext(
    errorContext: ErrorContext?,
    writer: SlotWriter,
    anchor: Anchor?,
): Throwable {
    // Without an error context the throwable is returned as it is, with no trace attached.
    if (errorContext == null) return this

    return attachTrace(this) { writer.buildErrorSnapshot(anchor, errorContext) }
}

private fun SlotWriter.buildErrorSnapshot(anchor: Anchor?, errorContext: ErrorContext): TraceException {
    // Seeking moves this writer itself, so the trace is built from the anchored group rather than
    // from the writer's earlier position.
    anchor?.let { seek(it) }
    val baseFrames = buildTrace(this)
    val groupSlot = baseFrames.lastOrNull()
    val groupSlotIndex = groupSlot?.groupOffset
    val errorFrames = errorContext.buildStackTrace(groupSlotIndex)

    // The first context frame takes the offset of the last writer frame so the two parts join at
    // one group; a last base frame at offset 7 gives the first error frame groupOffset 7.
    val updatedFrames = if (groupSlotIndex != null && errorFrames.isNotEmpty()) {
        val firstErrorFraming = errorFrames.first()
        val remainingErrors = errorFrames.drop(1)
        val updatedGroupSlot =
            listOf(firstErrorFraming.copy(groupOffset = groupSlotIndex))
        updatedGroupSlot + remainingErrors
    } else {
        errorFrames
    }

    return TraceException(baseFrames + updatedFrames)
}

/**
 * Counts the nodes that precede the current group within its nearest enclosing node group.
 */
internal fun SlotWriter.countGroupNodes(): Int {
    val groupEnd = currentGroup

    // Find the nearest enclosing node group
    var firstChild = parent
    while (firstChild >= 0 && !isNode(firstChild)) firstChild = parent(firstChild)
    // With no node ancestor the climb ends at -1, so counting starts at group 0.
    firstChild++

    var count = 0
    var child = firstChild
    while (child < groupEnd) {
        if (indexInGroup(groupEnd, child)) {
            // Entering a node group that holds the target starts a new node level, so earlier
            // counts are dropped.
            if (isNode(child)) count = 0
            child += 1
        } else {
            // A node group counts as one node; other groups add their nodeCount. Example: from
            // first child 5 with target 9, group 5 (size 2, 3 nodes) adds 3 and jumps to 7; group
            // 7 holds 9, so the walk steps to 8; node group 8 (size 1) adds 1; the result is 4.
            count += if (isNode(child)) 1 else nodeCount(child)
            child += groupSize(child)
        }
    }
    return count
}

internal fun SlotWriter.countAndRemoveNodes(
    endAnchor: Anchor,
    applier: Applier<Any?>,
): Int {
    val endIndex = anchorIndex(endAnchor)
    // The walk only moves forward, so the target must lie after the current group.
    if (!(currentGroup < endIndex)) runtimeError("Check failed")

    // Move out of the groups that do not contain the destination
    removeNodesUntil(applier, endIndex)

    var nodeCount = countGroupNodes()

    // Walk down to the destination group, entering the groups that contain it
    while (currentGroup < endIndex) {
        // Groups holding the target are entered, moving the applier down into node groups and
        // restarting the count; other groups are skipped and add the nodes skipGroup returns.
        if (indexInCurrentGroup(endIndex)) {
            if (isNode) {
                applier.down(node(currentGroup))
                nodeCount = 0
            }
            startGroup()
        } else {
            nodeCount += skipGroup()
        }
    }

    // Entering and skipping must land exactly on the target; landing past it is an error.
    if (currentGroup != endIndex) runtimeError("Check failed")

    return nodeCount
}

internal fun SlotWriter.removeNodesUntil(applier: Applier<Any?>, index: Int) {
    // Each pass finishes and ends the current parent; applier.up comes before endGroup because
    // parent still names the group being left.
    while (!indexInParent(index)) {
        skipToGroupEnd()
        // Leaving a node group moves the applier up to its parent node
        if (isNode(parent)) applier.up()
        endGroup()
    }
}

private fun ErrorContext.wrapErrorContext(writer: SlotWriter): ErrorContext {
    val parentContext = this
    return object : ErrorContext {
        override fun buildStackTrace(currentOffset: Int?): List<TraceFrame> {
            // currentOffset is not passed on; it only applies to the group frames added here.
            val composableFrames = parentContext.buildStackTrace(null)
            // The writer's parent is read when a trace is built, not when wrapped; a negative
            // parent adds no group frames.
            val parentAnchor = writer.parent
            return when {
                parentAnchor < 0 -> composableFrames
                else -> buildGroupTrace(writer, currentOffset, parentAnchor, writer.parent(parentAnchor)) + composableFrames
            }
        }
    }
}
