package app.di30

import app.bootstrap.KoinModuleProvider
import org.koin.core.module.Module

object KoinModuleLoader {

  /**
   * Loaded on first access of this object; any reflection failure surfaces as an initializer
   * error.
   */
  val modules: List<Module> = loadModules("com.is.android.billetique.nfc.ugapdata.koin.UgapDataModules")

  // Instantiates the named class by reflection and returns the Koin modules it exposes.
  fun loadModules(koinModuleProviderClassName: String): List<Module> {
    val c = Class.forName(koinModuleProviderClassName) as Class<KoinModuleProvider>
    return c.newInstance().koinModules()
  }
}
