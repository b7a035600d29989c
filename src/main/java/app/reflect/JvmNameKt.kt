package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.KClassImpl

/**
 * Throws ClassCastException for any KClass that is not an KClassImpl.
 */
public val KClass<*>.jvmName: String
    get() = (this as KClassImpl<*>).jClass.name
