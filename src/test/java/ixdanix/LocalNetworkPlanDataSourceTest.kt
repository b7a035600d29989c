/*
 * Tests LocalNetworkPlanDataSource on an in-memory Room TransportDatabase that is built fresh
 * before each test and closed after it. Maps are stored with write and read back from the first
 * emission of observeNetworkMaps. Plan bytes are saved in a cache directory, keyed by the plan's
 * link and timestamp, and looked up again with findPlanFile. The tests check that maps round-trip
 * as equal objects, that a file is found only with the timestamp it was saved under and that the
 * stored plan then names hashedFileName of that link and timestamp. They also check that saving
 * again under the same timestamp replaces the bytes.
 */
package ixdanix

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.transport.TransportDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import networkmap.NetworkMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The network plans kept on the device: the listed maps and the downloaded plan files. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocalNetworkPlanDataSourceTest {

    private lateinit var database: TransportDatabase
    private lateinit var local: LocalNetworkPlanDataSource

    @Before
    fun setUp() {
        // allowMainThreadQueries lets any blocking database call run on the test thread, which
        // Robolectric treats as the main thread.
        database = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(),
            TransportDatabase::class.java
        ).allowMainThreadQueries().build()
        local = LocalNetworkPlanDataSource(database)
    }

    @After
    fun tearDown() = database.close()

    /**
     * Plans differ only by link and label, and the other two values are the same for every plan,
     * so equality checks turn on link and label.
     */
    private fun plan(link: String, label: String) = NetworkMap.Plan(link, label, 1_700_000_000_000, 2.5)

    @Test
    fun savedMapsComeBackGroupedBySourceAndCategory() = runBlocking {
        val metro = NetworkMap(NetworkMap.Source("METRO"), "Metro", 1, listOf(plan("http://plans/m1.pdf", "Line 1"), plan("http://plans/m2.pdf", "Line 2")))
        val bus = NetworkMap(NetworkMap.Source("BUS"), "Night buses", 7, listOf(plan("http://plans/n.pdf", "Noctilien")))

        local.write(listOf(metro, bus))
        val read = local.observeNetworkMaps().first()

        assertTrue(read is Result.Success)
        // The maps are compared as sets, so the order in which the source returns them does not
        // matter, while each map's fields and plans must match exactly.
        assertEquals(setOf(metro, bus), (read as Result.Success).data.toSet())
    }

    @Test
    fun aDownloadedPlanIsFoundByItsLinkAndTimestampOnly() = runBlocking {
        val dir = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "plans").apply { mkdirs() }
        // The map is written first, so a stored plan exists with the link that savePlanBytes is
        // given; the final assertion reads that plan's localFilename back.
        local.write(listOf(NetworkMap(NetworkMap.Source("METRO"), "Metro", 1, listOf(plan("http://plans/m1.pdf", "Line 1")))))

        local.savePlanBytes(dir.path, "http://plans/m1.pdf", 42L, byteArrayOf(1, 2, 3))

        val found = local.findPlanFile(dir.path, "http://plans/m1.pdf", 42L)
        assertTrue(found is Result.Success)
        assertEquals(listOf<Byte>(1, 2, 3), (found as Result.Success).data.readBytes().toList())
        // The same link with timestamp 43 instead of 42 finds nothing, because the timestamp is
        // part of the file's key.
        assertTrue(local.findPlanFile(dir.path, "http://plans/m1.pdf", 43L) is Result.Error)
        // the saved timestamp names the file the stored map points at
        val saved = (local.observeNetworkMaps().first() as Result.Success).data.single().plans.single()
        assertEquals(LocalNetworkPlanDataSource.hashedFileName("http://plans/m1.pdf", 42L), saved.localFilename)
    }

    @Test
    fun aPlanDownloadedAgainWithTheSameTimestampStaysOnDisk() = runBlocking {
        val dir = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "plans").apply { mkdirs() }
        local.write(listOf(NetworkMap(NetworkMap.Source("METRO"), "Metro", 1, listOf(plan("http://plans/m1.pdf", "Line 1")))))

        local.savePlanBytes(dir.path, "http://plans/m1.pdf", 42L, byteArrayOf(1, 2, 3))
        // A second save with the same link and timestamp targets the same file, and the lookup
        // below expects the second save's bytes, 4, 5 and 6.
        local.savePlanBytes(dir.path, "http://plans/m1.pdf", 42L, byteArrayOf(4, 5, 6))

        val found = local.findPlanFile(dir.path, "http://plans/m1.pdf", 42L)
        assertTrue(found is Result.Success)
        assertEquals(listOf<Byte>(4, 5, 6), (found as Result.Success).data.readBytes().toList())
    }
}
