/*
 * Adds helpers that build an Option from a value or a nullable and read it back as the value,
 * null, a fallback or an exception. The named functions delegate to the extension properties,
 * which switch on None versus Some.
 */
package core.option

/**
 * The block runs only for None; Some returns its data without calling it.
 */
inline fun <T> Option<T>.fold(block: () -> T): T =
  when (this) {
    is Option.None -> block()
    is Option.Some -> this.data
  }

val <T> Option<T>.isNone: Boolean
  get() = this is Option.None

inline val noneOption: Option<Nothing>
  get() = Option.None

inline fun <T> noneOf(): Option<T> = Option.None

inline val <T> Option<T>.orNull: T?
  get() =
    when (this) {
      is Option.None -> null
      is Option.Some -> this.data
    }

/**
 * For None, error() throws IllegalStateException with the message "no data".
 */
inline val <T> Option<T>.orThrow: T
  get() =
    when (this) {
      is Option.None -> error("no data")
      is Option.Some -> this.data
    }

val <T> T.toSome: Option<T>
  get() = Option.Some(this)

inline fun <T> T?.optionOf(): Option<T> =
  this?.let { Option.Some(it) } ?: Option.None

fun <T> none(): Option<T> = Option.None

fun <T> T.some(): Option<T> = Option.Some(this)

fun <T> T?.toOption(): Option<T> = optionOf()

/**
 * The property orNull already compiles to a JVM getter named getOrNull with the same receiver
 * parameter, so this function needs another JVM name to avoid a signature clash.
 */
@JvmName("getOrNullOf")
fun <T> Option<T>.getOrNull(): T? = orNull

@JvmName("getOrThrowOf")
fun <T> Option<T>.getOrThrow(): T = orThrow

inline fun <T> Option<T>.getOrElse(block: () -> T): T = fold(block)

/**
 * An empty list maps to None; any other list to Some.
 */
fun <T> List<T>.notEmpty(): Option<List<T>> = if (isEmpty()) Option.None else Option.Some(this)
