package app.reflect

import kotlin.reflect.KClass
import app.classloader.f0_2

/**
 * Throws ClassCastException for any KClass that is not an f0_2.
 */
public val KClass<*>.jvmName: String
    get() = (this as f0_2).f().name
