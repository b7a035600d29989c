/*
 * Runs under Robolectric with MainApplication, so the app's Koin start modules are loaded before
 * each test. Each test clears FavoritesRepository.instance and adds an IdProvider whose fetchId
 * returns null. The first test checks that the FavoriteProvider binding and the
 * FavoritesRepository binding are one object with its line, stop and schedule parts set. The
 * second makes the VelvaNix binding throw until a flag is set. It shows that getInstance leaves
 * instance null after a failure and builds a whole, cached repository on the next call.
 */
package app.favorites

import app.config3.MainApplication
import app.favorite.FavoriteProvider
import app.repository.contract.IdProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velvaNix.VelvaNix

/** The favourites repository as the application's start list binds it (app.config3 appModule). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoritesRepositoryJobTest {

    /**
     * The connect id of the last-update check reads the signed-in user through the SIS client,
     * which no module loaded at start binds yet (app/di24 is out): no id stands in; no server is called.
     */
    @Before
    fun fresh() {
        timber.log.Timber.uprootAll()
        // The singleton is static and outlives a test in the same process, so it is cleared to
        // make getInstance build anew from this test's bindings.
        FavoritesRepository.instance = null
        loadKoinModules(module {
            single<IdProvider> { object : IdProvider { override suspend fun fetchId(): String? = null } }
        })
    }

    @After
    fun stop() {
        FavoritesRepository.instance = null
        // Ends the global Koin graph so the next test's MainApplication can start it again.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun `the app's favourite provider is the one wired repository`() {
        val provider = KoinJavaComponent.get<FavoriteProvider>(FavoriteProvider::class.java)
        val repository = KoinJavaComponent.get<FavoritesRepository>(FavoritesRepository::class.java)
        assertSame(repository, provider)
        assertNotNull(repository.lineAccess)
        assertNotNull(repository.stopAccess)
        assertNotNull(repository.scheduleLoader)
    }

    @Test
    fun `a failed resolution leaves no half-built repository, and the next call builds it whole`() {
        // The real VelvaNix is resolved before the next line changes its binding, so the later
        // assertSame compares against this instance.
        val trips = KoinJavaComponent.get<VelvaNix>(VelvaNix::class.java)
        var ready = false
        // A factory runs on every resolution, so flipping ready changes what the next get returns
        // without reloading any module.
        loadKoinModules(module { factory<VelvaNix> { if (ready) trips else error("trips store not ready") } })
        val context = RuntimeEnvironment.getApplication()
        try {
            FavoritesRepository.getInstance(context)
            fail("the missing trips store must fail the first call")
        } catch (expected: Exception) {
        }
        // The failed call must leave no partly built repository in the static field.
        assertNull(FavoritesRepository.instance)

        ready = true
        val repository = FavoritesRepository.getInstance(context)
        assertSame(trips, repository.userRemote)
        assertNotNull(repository.lineAccess)
        // A further call returns the cached repository instead of building another.
        assertSame(repository, FavoritesRepository.getInstance(context))
    }
}
