/*
 * Exposes the Java field, method or constructor behind Kotlin reflection objects by reading the
 * member of the internal implementation's caller. Each accessor yields null when the
 * implementation lookup or the cast to the expected member type gives no result.
 */
package app.reflect

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

public val KFunction<*>.javaMethodOf: Method?
    get() = this.asKCallableImpl()?.caller?.member as? Method

/**
 * Reads the same caller member as javaMethodOf, so for any function at most one of the two is
 * non-null.
 */
public val <T> KFunction<T>.javaConstructorOf: Constructor<T>?
    get() = this.asKCallableImpl()?.caller?.member as? Constructor<T>

public val KProperty<*>.javaFieldOf: Field?
    get() = this.asKPropertyImpl()?.javaField

/**
 * Goes through the accessor's own KFunction, so it resolves the same way as javaMethodOf.
 */
public val KProperty<*>.javaGetterOf: Method?
    get() = getter.javaMethodOf

public val KMutableProperty<*>.javaSetterOf: Method?
    get() = setter.javaMethodOf

/**
 * Delegates to the experimental stdlib javaType, opting in at this single use.
 */
public val KType.javaTypeOf: Type?
    get() = @OptIn(ExperimentalStdlibApi::class) this.javaType
