/*
 * Builds the beta option delegate with no signed-in user and clicks a category. It then reads the
 * state the delegate emits. The result depends only on the beta features preference: on, the
 * toggle is applied; off, it is refused, and the refusal says whether a user is signed in.
 */
package app.aroundme.options

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.layout2.Categories
import app.preferences.AppPreferences
import app.repository.contract.StateSource
import app.user.model.AuthenticatedUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A beta around-me category toggled in the map options: applied only when the beta features are on. */
@RunWith(RobolectricTestRunner::class)
class DefaultBetaOptionDelegateTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** No user has signed in: the user source ends without a value. */
    private val noUser = object : StateSource {
        // emptyFlow completes without emitting, so the delegate sees no user.
        override fun invoke(): Flow<AuthenticatedUser.StopAreaModel?> = emptyFlow()
    }

    /**
     * Each call builds a new delegate. peekContent reads the emitted event without marking it
     * handled.
     */
    private fun click(category: Categories.Category, checked: Boolean): BetaState = runBlocking {
        val delegate = DefaultBetaOptionDelegate(noUser, context)
        delegate.onBetaItemClick(category, checked)
        delegate.betaState.value!!.peekContent()
    }

    @Test
    fun withBetaFeaturesOnTheToggleIsApplied() {
        // Written synchronously so the delegate reads it on the click.
        AppPreferences.preferences(context).edit().putBoolean("pref_beta_features", true).commit()

        assertEquals(BetaState.ItemChanged(Categories.Category.BIKE, true), click(Categories.Category.BIKE, true))
    }

    @Test
    fun withBetaFeaturesOffTheToggleIsRefusedAndTellsWhetherTheUserIsSignedIn() {
        // The preference is never set here, so beta features count as off.
        assertEquals(
            BetaState.BetaDisabled(Categories.Category.PARK, false, isUserConnected = false),
            click(Categories.Category.PARK, false)
        )
    }
}
