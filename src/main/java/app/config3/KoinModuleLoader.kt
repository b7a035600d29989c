package app.config3

import android.content.Context
import app.action.binding.actionHandlersModule
import app.di.instant.instantModule
import app.di.modules.repositoryModules
import com.calberio.design.compose.ui.designModule
import org.koin.core.module.Module

object KoinModuleLoader {

  /**
   * The module list handed to Koin at startup (MainApplication.getModules): the Instant base
   * URLs and services, the design system's view models, then the application's own bindings
   * (image loader, activity provider), the server actions' handlers and the tracker that runs them.
   */
  fun loadAllModules(context: Context): List<Module> =
    listOf(instantModule, designModule, appModule, actionHandlersModule, repositoryModules)
}
