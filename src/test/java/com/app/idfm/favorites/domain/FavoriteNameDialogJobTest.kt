/*
 * Drives the favourite-name use case that the app's Koin provides on the started main activity.
 * The use case is started in the activity's lifecycle scope, then the test waits for the dialog,
 * types a name and confirms. The coroutine writes result, and the test reads it only after the
 * screen has idled, so the suspend call has returned by the time of the assertion.
 */
package com.app.idfm.favorites.domain

import androidx.lifecycle.lifecycleScope
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import com.`is`.android.views.MainCalbeRio
import core.option.Option
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp

/**
 * The favourite name dialog that "Add to favorites" on a recent place opens (the home's GetFavoriteNameUseCase): it
 * offers the place's name with its Cancel and Ok buttons, and Ok gives the name typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class FavoriteNameDialogJobTest {

    /**
     * This runs when the test instance is built, before the test method. The function it returns
     * undoes the redirection, and tearDown calls it before stopping Koin.
     */
    private val restoreKoinCompose = pointKoinComposeAtThisApp()

    /**
     * Stopping Koin lets the next test's application start its own graph, and uprootAll removes
     * the Timber trees the app planted.
     */
    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theDialogsOkGivesTheNameTyped() {
        val activity = AppScreen.launch() as MainCalbeRio
        val getName = KoinJavaComponent.get<GetFavoriteNameUseCase>(GetFavoriteNameUseCase::class.java)
        var result: Result<Option<String>>? = null
        // The use case suspends until the dialog is answered, so it must run in a coroutine.
        // Idling afterwards lets the dialog appear before the test looks for its buttons.
        activity.lifecycleScope.launch { result = getName(activity, "Market Square", "1 Market Square", "Paris", "75001") }
        AppScreen.idle()

        val app = RuntimeEnvironment.getApplication()
        val cancel = app.getString(com.`is`.android.R.string.cancel)
        val ok = app.getString(com.`is`.android.R.string.ok)
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, cancel))
        // The Ok result is the text typed into the editText field, not the place name passed in,
        // as the final assertion shows.
        AppScreen.type(activity, "#editText", "Market")
        AppScreen.click(activity, ok)
        AppScreen.idle()

        assertEquals(Result.Success(Option.Some("Market")), result)
    }
}
