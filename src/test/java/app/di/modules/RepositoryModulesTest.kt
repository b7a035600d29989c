/*
 * Builds isolated Koin applications from a tracker module, optional extra modules and
 * repositoryModules, then checks what ActionTracker holds. start keeps the application in app so
 * tearDown can close it after each test. With actionHandlersModule loaded, the tracker's handlers
 * map is keyed by action class and getAll yields four distinct ActionBinding instances. With no
 * extra module, the map has no entry for a call action.
 */
package app.di.modules

import analytics.FeedbackTracker
import analytics2.ActionTracker
import app.action.Action
import app.action.binding.ActionBinding
import app.action.binding.actionHandlersModule
import app.action.handlers.OpenServicesAction
import app.actions.handlers.DialActionHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The action dispatch wiring: the handlers registered under their family's handler type reach the
 * action tracker through the four bindings of repositoryModules.
 */
class RepositoryModulesTest {

    private var app: KoinApplication? = null

    private fun start(vararg extra: org.koin.core.module.Module): KoinApplication {
        // A FeedbackTracker with all eight arguments null is the only tracker dependency these
        // tests supply.
        val tracker = module { single { FeedbackTracker(null, null, null, null, null, null, null, null) } }
        return koinApplication { modules(listOf(tracker) + extra.toList() + repositoryModules) }.also { app = it }
    }

    @After
    fun tearDown() {
        // The safe call covers a test that failed before start assigned app.
        app?.close()
    }

    @Test
    fun theTrackerFindsEachRegisteredHandlerByItsActionClass() {
        val koin = start(actionHandlersModule).koin

        val handlers = koin.get<ActionTracker>().handlers

        assertTrue(handlers[Action.SheetOptions.Call::class] is DialActionHandler)
        assertTrue(handlers[Action.Feature.ServicesManagement::class] is OpenServicesAction)
    }

    @Test
    fun theFourHandlerFamiliesAreEachOneBinding() {
        val koin = start(actionHandlersModule).koin

        // distinct() drops repeated instances, so the count is of different bindings, not of
        // registrations.
        assertEquals(4, koin.getAll<ActionBinding>().distinct().size)
    }

    @Test
    fun withoutHandlersAnActionHasNoHandler() {
        val koin = start().koin

        assertNull(koin.get<ActionTracker>().handlers[Action.SheetOptions.Call::class])
    }
}
