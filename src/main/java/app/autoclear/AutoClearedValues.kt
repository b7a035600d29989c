package app.autoclear

/**
 * Reads before the first assignment throw.
 */
fun <T : Any> autoCleared() = AutoClearedValue<T>()
/**
 * Rebuilt from constructorBlock after each destroy.
 */
fun <T : Any> autoClearedLazy(constructorBlock: () -> T) = AutoClearedValue(constructorBlock)
/**
 * Reads before the first assignment throw; the value is dropped when the fragment's view is
 * destroyed.
 */
fun <T : Any> newAutoCleared() = AutoClearedValue<T>()
