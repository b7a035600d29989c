package core.option

/**
 * Returns the data, or runs block only when None.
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
 * Throws IllegalStateException on None.
 */
inline val <T> Option<T>.orThrow: T
  get() =
    when (this) {
      is Option.None -> error("no data")
      is Option.Some -> this.data
    }

val <T> T.toSome: Option<T>
  get() = Option.Some(this)

/**
 * A null receiver maps to None; any non-null value to Some.
 */
inline fun <T> T?.optionOf(): Option<T> =
  this?.let(Option::Some) ?: Option.None
