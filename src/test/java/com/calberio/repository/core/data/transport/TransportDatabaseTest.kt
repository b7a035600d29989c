/*
 * Opens the Room transport database with the app's migrations and destructive fallback. It then
 * checks both a brand-new database and one upgraded from an old on-disk schema. The file is
 * deleted before and after each test and any open instance is closed in tearDown, so every test
 * starts with no file. Main-thread queries are allowed because the tests call the DAOs directly.
 */
package com.calberio.repository.core.data.transport

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calberio.repository.core.data.transport.banners.IgnoredBanner
import com.calberio.repository.core.data.transport.home.HomeCard
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The transport database, opened the way the core Koin module opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransportDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Kept so tearDown can close whatever open() built; it stays null when a test never opens one.
     */
    private var database: TransportDatabase? = null

    @Before
    fun setUp() {
        // Removes any file left by an earlier run, so Room either creates the database or migrates
        // from a known state.
        context.deleteDatabase(NAME)
    }

    @After
    fun tearDown() {
        database?.close()
        context.deleteDatabase(NAME)
    }

    /**
     * Each migration covers one version step. fallbackToDestructiveMigration wipes the data only
     * when no migration path exists, in which case the old-database test would lose its row.
     */
    private fun open(): TransportDatabase = Room.databaseBuilder(context, TransportDatabase::class.java, NAME)
        .fallbackToDestructiveMigration()
        .addMigrations(
            TransportDatabase.migration1(),
            TransportDatabase.migration2(),
            TransportDatabase.migration3(),
            TransportDatabase.migration4(),
            TransportDatabase.migration5(),
            TransportDatabase.migration6(),
            TransportDatabase.migration7(),
            TransportDatabase.migration8(),
            TransportDatabase.migration9()
        )
        .allowMainThreadQueries()
        .build()
        .also { database = it }

    @Test
    fun aNewDatabaseKeepsDismissedBannersAndHomeCards() = runBlocking {
        val db = open()
        db.ignoredBannerStore().insert(IgnoredBanner("news-1", 1_000L))
        db.homeDao().insertHomeCard(HomeCard("departures", enabled = true, order = 2))
        db.homeDao().insertHomeCard(HomeCard("traffic", enabled = false, order = 1))

        assertEquals(listOf("news-1"), db.ignoredBannerStore().ignoredBanners.map { it.id })
        // The expected list follows the order field, 1 then 2, not the order of insertion.
        assertEquals(listOf("traffic", "departures"), db.homeDao().getHomeCards().map { it.id })
    }

    @Test
    fun anOldDatabaseIsMigratedToTheCurrentSchemaAndKeepsItsRows() = runBlocking {
        // Version 3 held the dismissed banners only.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(NAME).apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE `ignored_banners` (`id` TEXT NOT NULL, `updatedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // Values follow the column order: id 'kept', then updatedDate 42.
            old.execSQL("INSERT INTO `ignored_banners` VALUES ('kept', 42)")
            // Setting the version to 3 makes Room run the migrations from 3 up to the current
            // version on open.
            old.version = 3
        }

        val db = open()

        // Opening validates every table against the entities, so a wrong migration fails here.
        assertEquals(listOf(IgnoredBanner("kept", 42L)), db.ignoredBannerStore().ignoredBanners)
        // The home cards table exists after migration even though version 3 had none, so a card
        // can be stored and read back.
        db.homeDao().insertHomeCard(HomeCard("departures", enabled = true, order = 0))
        assertEquals(1, db.homeDao().getHomeCards().size)
    }

    private companion object {
        const val NAME = "transport"
    }
}
