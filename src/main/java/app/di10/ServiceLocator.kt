package app.di10

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

object ServiceLocator {

    @JvmStatic
    @JvmOverloads
    fun <T> get(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): T {
        val kClass = clazz.kotlin
        return  getKoin().get(kClass, qualifier, parameters)
    }

    /** The instance of [clazz], untyped, for Java callers that cast it. */
    @JvmStatic
    fun get2(clazz: Class<*>): Any = get(clazz)

    /**
     * Reads the global Koin context, which must be started first.
     */
    @JvmStatic
    fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()

    // Resolves the instance on first access, guarded by a lock.
    @JvmStatic
    @JvmOverloads
    fun <T> lazyInject(clazz: Class<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)? = null): Lazy<T> {
        // parameters are read once, on first access; later reads return that instance.
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<T>(clazz, qualifier, parameters)
        }
    }
}
