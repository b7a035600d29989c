/*
 * Groups three nested module descriptors and lists them in MODULES. Each nested object has a null
 * prefKey and a fixed name and class name, and none overrides isEnabledByDefault, so each reports
 * false.
 */
package app.feature.modules

object ModuleRegistry {

    object BatchModule : AppModule {
        const val NAME = "batch_core"
        const val MODULE_CLASS_NAME = "com.calberio.batch.koin.BatchModule"

        override val name: String = NAME
        override val prefKey: String? = null
        override val moduleClassName = MODULE_CLASS_NAME
    }

    object BatchGoogleModule : AppModule {
        const val NAME = "batch_google"
        const val MODULE_CLASS_NAME = "com.calberio.batch.google.koin.BatchGoogleModule"

        override val name: String = NAME
        override val prefKey: String? = null
        override val moduleClassName = MODULE_CLASS_NAME
    }

    object BatchHuaweiModule : AppModule {
        const val NAME = "batch_huawei"
        const val MODULE_CLASS_NAME = "com.calberio.batch.huawei.koin.BatchHuaweiModule"

        override val name: String = NAME
        override val prefKey: String? = null
        override val moduleClassName = MODULE_CLASS_NAME
    }

    /**
     * The array holds the same three object instances in declaration order, so iterating over it
     * visits the core module, then the google module, then the huawei module.
     */
    val MODULES: Array<AppModule> = arrayOf(
        BatchModule,
        BatchGoogleModule,
        BatchHuaweiModule
    )
}
