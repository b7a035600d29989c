/*
 * Declares Koin singletons that each collect one package's action handlers into a binding, then
 * give the feedback tracker and every binding to a single action tracker.
 */
package app.di.modules

import analytics2.ActionTracker
import app.action.binding.ActionBinding
import app.action.binding.ActionHandlersBinding
import app.action.binding.ActionsHandlersBinding
import app.action.binding.EticketingActionBinding
import app.action.binding.NavigationActionBinding
import analytics.FeedbackTracker
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each binding is also registered as [ActionBinding]; [ActionTracker] receives all of them.
 */
val repositoryModules = module {
  single<ActionHandlersBinding> {
    // distinct() keeps an equal handler that several definitions return from being passed twice.
    ActionHandlersBinding(getAll<app.action.handlers.ActionHandler<*>>().distinct())
  } bind ActionBinding::class
  single<ActionsHandlersBinding> {
    ActionsHandlersBinding(getAll<app.actions.handlers.ActionHandler<*>>().distinct())
  } bind ActionBinding::class
  single<NavigationActionBinding> {
    NavigationActionBinding(getAll<app.navigation.actions.ActionHandler<*>>().distinct())
  } bind ActionBinding::class
  single<EticketingActionBinding> {
    EticketingActionBinding(getAll<app.eticketing.actions.ActionHandler<*>>().distinct())
  } bind ActionBinding::class
  single<ActionTracker> {
    // All bindings are resolved when the tracker is first created, and distinct() drops any
    // duplicates.
    ActionTracker(get<FeedbackTracker>(), getAll<ActionBinding>().distinct())
  }
}
