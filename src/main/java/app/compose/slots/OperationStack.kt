package app.compose.slots

import runtime.Applier
import runtime.RememberManager
import runtime.SlotWriter

/**
 * A stack of [Operation]s together with their arguments. Integer arguments are stored in [ints] and object arguments
 * in [objects]; [operationStack], [intStack] and [objectStack] hold the number of used entries of each array.
 *
 * When an array is full it grows by its current size, but by at most 1024 entries, or to the required size if that
 * is larger.
 */
internal class OperationStack : OperationBase() {

    @JvmField
    internal var operations = arrayOfNulls<Operation>(16)
    @JvmField
    internal var operationStack = 0

    @JvmField
    internal var ints = IntArray(16)
    @JvmField
    internal var intStack = 0

    @JvmField
    internal var objects = arrayOfNulls<Any>(16)
    @JvmField
    internal var objectStack = 0

    /**
     * The number of operations on the stack.
     */
    val size: Int get() = operationStack

    /**
     * True if the stack is empty (i.e. [size] == 0)
     */
    val isEmpty: Boolean get() = size == 0

    /**
     * True if the stack is not empty (i.e. [size] != 0)
     */
    val isNotEmpty: Boolean get() = size != 0

    @JvmField
    internal var groupMask: Int = 0

    /**
     * Compares [groupMask] with the mask of all integer arguments of [operation].
     */
    fun checkArguments(operation: Operation) {
        // Mask with the low operation.ints bits set, e.g. 3 ints gives 0b111; 0 ints is
        // special-cased because a shift by 32 leaves -1 unchanged on the JVM.
        if (groupMask == (if (operation.ints == 0) 0 else -1) ushr (32 - operation.ints)) {
            operation.objects
        }
    }

    /**
     * Perform all the operations in the operation stack and then clear it.
     *
     * @param applier The applier to use when performing operations.
     * @param slots The slots to perform any slot operations against.
     * @param rememberManager RememberManager for remembered objects during operations.
     * @param errorContext Context used to describe errors raised while performing the operations.
     */
    fun drain(
        applier: Applier<*>,
        slots: SlotWriter,
        rememberManager: RememberManager,
        errorContext: ErrorContext
    ) {
        // currentOperation reads operations[0], which is null or left from an earlier drain when
        // the stack is empty.
        if (isNotEmpty) {
            val cursor = OperationCursor()
            do {
                val operation = cursor.currentOperation
                operation(
                    cursor,
                    applier,
                    slots,
                    rememberManager,
                    errorContext
                )
            } while (cursor.moveNext())
        }
        // Runs even when nothing was drained, so the counts are always reset.
        clear()
    }

    fun push(operation: Operation) = pushOperation(operation)


    fun clear() {
        operationStack = 0
        intStack = 0
        // Only the used object slots are nulled, releasing references held by drained arguments.
        objects.fill(null, fromIndex = 0, toIndex = objectStack)
        objectStack = 0
    }

    fun moveTo(other: OperationStack) {
        // Moves only the top operation; the stack must not be empty.
        val movingOperation = operations[--operationStack]!!
        operations[operationStack] = null

        // Pushing first reserves space in other and advances its counts, so the copy targets are
        // the slots just reserved at its top.
        other.pushOperation(movingOperation)

        // Move the objects for this operation.
        val objectStackOffset = objectStack - movingOperation.objects
        objects.copyInto(
            other.objects, other.objectStack - movingOperation.objects,
            startIndex = objectStackOffset,
            endIndex = objectStack
        )
        // The moved references are cleared here; ints hold no references and are left.
        objects.fill(
            null,
            fromIndex = objectStackOffset,
            toIndex = objectStackOffset + movingOperation.objects
        )

        // Move the integers for this operation
        val intStackOffset = intStack - movingOperation.ints
        ints.copyInto(
            other.ints, other.intStack - movingOperation.ints,
            startIndex = intStackOffset,
            endIndex = intStack
        )

        // Counts shrink last because the offsets above are computed from them.
        objectStack -= movingOperation.objects
        intStack -= movingOperation.ints
    }

    fun pushOperation(operation: Operation) {
        // All arrays are grown before writing, so the stores and count increments below stay in
        // bounds.
        if (operationStack == operations.size) growOperations()

        val requiredInts = intStack + operation.ints
        if (requiredInts > ints.size) growInts(ints.size, requiredInts)

        val requiredObjects = objectStack + operation.objects
        if (requiredObjects > objects.size) growObjects(objects.size, requiredObjects)

        operations[operationStack] = operation

        operationStack++
        intStack += operation.ints
        objectStack += operation.objects
    }

    fun growCapacity(currentSize: Int, requiredSize: Int): Int {
        // E.g. size 16 needing 17 grows to 32; size 4096 grows by 1024 to 5120; size 16 needing
        // 9000 grows to 9000.
        val increaseSize = currentSize.coerceAtMost(1024)
        val calculatedSize = currentSize + increaseSize

        return requiredSize.coerceAtLeast(calculatedSize)
    }

    fun growOperations() {
        // Called only when operationStack equals operations.size, so this doubles the array,
        // adding at most 1024.
        val increaseSize = operationStack.coerceAtMost(1024)
        val newOperation = arrayOfNulls<Operation>(increaseSize + operationStack)
        operations.copyInto(newOperation, 0, 0, operationStack)
        operations = newOperation
    }

    fun growInts(currentSize: Int, requiredSize: Int) {
        val newSize = growCapacity(currentSize, requiredSize)
        val newArray = IntArray(newSize)
        ints.copyInto(newArray, 0, 0, currentSize)
        ints = newArray
    }

    fun growObjects(currentSize: Int, requiredSize: Int) {
        val newSize = growCapacity(currentSize, requiredSize)
        val newArray = arrayOfNulls<Any>(newSize)
        objects.copyInto(newArray, 0, 0, currentSize)
        objects = newArray
    }

    @Deprecated("")
    override fun toString(): String = super.toString()

    @JvmInline
    value class OperationStackWriter(val stack: OperationStack) {
        inline fun <T> setValue(
            index0: Int,
            value: T,
        ) {
            // Writers address the topmost operation; index0 is relative to that operation's first
            // object slot.
            val operation = stack.operations[stack.operationStack - 1]!!
            stack.objects[stack.objectStack - operation.objects + index0] = value
        }

        inline fun <T, U> setTwoValues(
            index0: Int,
            value0: T,
            index1: Int,
            value1: U,
            ) {
            val operation = stack.operations[stack.operationStack - 1]!!
            val offset = stack.objectStack - operation.objects
            stack.objects[index0 + offset] = value0
            stack.objects[offset + index1] = value1
        }

        inline fun <T, U, V> setThreeValues(
            index0: Int,
            value0: T,
            index1: Int,
            value1: U,
            index2: Int,
            value2: V,
        ) {
            val operation = stack.operations[stack.operationStack - 1]!!
            val offset = stack.objectStack - operation.objects
            stack.objects[index0 + offset] = value0
            stack.objects[index1 + offset] = value1
            stack.objects[offset + index2] = value2
        }

        inline fun <T, U, V, W> setFourValues(
            index0: Int,
            value0: T,
            index1: Int,
            value1: U,
            index2: Int,
            value2: V,
            index3: Int,
            value3: W,
        ) {
            val operation = stack.operations[stack.operationStack - 1]!!
            val offset = stack.objectStack - operation.objects
            stack.objects[index0 + offset] = value0
            stack.objects[index1 + offset] = value1
            stack.objects[index2 + offset] = value2
            stack.objects[offset + index3] = value3
        }
    }

    inner class OperationCursor : OperationReader {
        var index = 0
        var objectIndex = 0
        var intIndex = 0

        override fun getInt(parameter: Int): Int {
            // Parameters are relative to the current operation's first int slot.
            return this@OperationStack.ints[intIndex + parameter]
        }
        override fun <T> getObject(parameter: Int): T {
            return this@OperationStack.objects[objectIndex + parameter] as T
        }

         val currentOperation: Operation
             get() = operations[index]!!

        fun moveNext(): Boolean {
            // Offsets advance by the current operation's argument counts so they stay aligned with
            // index; returns false after the last operation.
            if (index >= operationStack) return false
            val current = currentOperation
            intIndex += current.ints
            objectIndex += current.objects
            return ++index < operationStack
        }

    }
}
