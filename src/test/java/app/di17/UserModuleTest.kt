/*
 * Checks that appModule's StateSource turns the signed-in user flow into user states. koinWith
 * replaces UserFlowSource with one that emits the given users in order, and the test collects the
 * whole resulting flow.
 */
package app.di17

import app.repository.contract.StateSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class UserModuleTest {

    private fun user(reference: Int?) = IdfmUser(
        accountReference = reference, connectId = null, civility = null, lastName = "Roy", firstName = "Ada",
        birthDate = null, email = "ada@example.org", address = null, mobileNumber = null,
        lastModificationDate = null, isDead = false, consents = emptyList(), identityDataVerified = true,
        emailAddressVerified = true, infoTrafficEmail = false, elevatorEmail = false, sigReference = null,
    )

    /** The user flow the module's StateSource reads, as the account store would emit it. */
    private fun koinWith(vararg users: IdfmUser?) = koinApplication {
        // allowOverride lets the later module's UserFlowSource definition take precedence over a
        // same-typed one in appModule.
        allowOverride(true)
        modules(appModule, module { factory<UserFlowSource> { UserFlowSource { flowOf(*users) } } })
    }.koin

    @Test
    fun theStateSourceFollowsTheSignedInUserAndGivesNullWhileSignedOut() {
        // flowOf completes after its two values, so toList returns. A null user gives a null
        // state, and user(42) gives a state whose id is 42 as a Long.
        val states = runBlocking { koinWith(null, user(42)).get<StateSource>()().toList() }

        assertNull(states[0])
        val signedIn = states[1]!!
        assertEquals(42L, signedIn.id)
        assertEquals("Ada", signedIn.firstName)
        assertEquals("Roy", signedIn.lastName)
        assertEquals("ada@example.org", signedIn.email)
    }
}
