/*
 * Lazily builds one instance from the first argument passed to getInstance, using double-checked
 * locking; later arguments are ignored and the creator is dropped after use.
 */
package com.cysafen.sdk.ugap.common.util

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
  private var creator: ((A) -> T)? = creator
  @Volatile private var instance: T? = null

  fun getInstance(arg: A): T {
    val i = instance
    if (i != null) {
      return i
    }

    return synchronized(this) {
      val checkInstanceAgain = instance
      if (checkInstanceAgain != null) {
        checkInstanceAgain
      } else {
        val created = creator!!(arg)
        instance = created
        creator = null
        created
      }
    }
  }
}
