/*
 * Each test gets a fresh AttachmentList, because JUnit makes a new instance per test. The list has
 * a no-op add handler and a no-op click listener, and its onFilesChanged records the list size on
 * every call. savFile writes a zero-filled file of the given size into the app's cache directory,
 * so the size limit is measured on a real file. Each addFile returns an AddFileResult telling
 * whether the file was taken or why it was refused.
 */
package app.sav3

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.billetique.nfc.sav.commons.AddFileResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The documents attached to an after-sales request: no file twice, none over 5 MB, at most three.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentListTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The file count at each change, so a refused add shows up as no new entry here.
     */
    private val changes = mutableListOf<Int>()
    private val list = AttachmentList(
        addHandler = {},
        adapter = SavFilesAdapter(object : SavFileClickListener {
            override fun onFileClick(item: SavFile) = Unit
        }),
        onFilesChanged = { changes.add(it.size) },
    )

    private fun savFile(name: String, bytes: Int): SavFile {
        // The name is used as the cache file name, so two calls with the same name overwrite the
        // same file.
        val file = File(context.cacheDir, name).apply { writeBytes(ByteArray(bytes)) }
        return SavFile(name, "application/pdf", Uri.fromFile(file), file)
    }

    @Test
    fun threeDocumentsAreAttachedAndAFourthIsRefused() {
        assertEquals(AddFileResult.OK, list.addFile(savFile("a.pdf", 1_000), context))
        assertEquals(AddFileResult.OK, list.addFile(savFile("b.pdf", 1_000), context))
        assertEquals(AddFileResult.OK, list.addFile(savFile("c.pdf", 1_000), context))

        // The fourth add is refused and fires no change, and the first three files keep their
        // order.
        assertEquals(AddFileResult.MAXIMUM_NB_REACHED, list.addFile(savFile("d.pdf", 1_000), context))
        assertEquals(listOf("a.pdf", "b.pdf", "c.pdf"), list.files.map { it.name })
        assertEquals(listOf(1, 2, 3), changes)
    }

    @Test
    fun theSameDocumentIsNotAttachedTwice() {
        val file = savFile("a.pdf", 1_000)
        list.addFile(file, context)

        // Adding the same SavFile instance again returns ALREADY_EXISTS, and the count stays at 1.
        assertEquals(AddFileResult.ALREADY_EXISTS, list.addFile(file, context))
        assertEquals(1, list.files.size)
    }

    @Test
    fun aDocumentOverFiveMegabytesIsRefused() {
        // 6 * 1024 * 1024 = 6,291,456 bytes is refused, while exactly 5 * 1024 * 1024 = 5,242,880
        // bytes is accepted, so the limit includes 5 MiB itself.
        assertEquals(AddFileResult.MAX_SIZE, list.addFile(savFile("big.pdf", 6 * 1024 * 1024), context))
        assertEquals(AddFileResult.OK, list.addFile(savFile("five.pdf", 5 * 1024 * 1024), context))
    }

    @Test
    fun aRemovedDocumentFreesItsPlace() {
        val a = savFile("a.pdf", 1_000)
        list.addFile(a, context)
        list.addFile(savFile("b.pdf", 1_000), context)
        list.addFile(savFile("c.pdf", 1_000), context)

        // Removing one of the three files brings the count back under the limit of three.
        list.removeFile(a)

        assertEquals(AddFileResult.OK, list.addFile(savFile("d.pdf", 1_000), context))
    }
}
