package app.sav.components

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources4.StyleIds
import app.sav.other.SavOtherRequestFragment
import java.io.File
import java.io.RandomAccessFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import savresources.R
import server.pointKoinComposeAtThisApp

/**
 * The documents step of the after-sales "other request" form, on the started app: each document comes back from the
 * system picker that its add button opens, as a content URI of the app's file provider. A file over the size limit
 * (sav_max_file_size MB) is refused with the size error; the form then takes documents up to sav_max_documents, the
 * first of them exactly at the size limit, and the add button is off once it holds that many. The same document twice
 * and a file of another kind are refused with their errors; a removed document leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavDocumentsJobTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        forgetFileProviderFolders()
    }

    /** FileProvider keeps each authority's folders for the process, but every test has a new data folder. */
    private fun forgetFileProviderFolders() =
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    @After
    fun tearDown() {
        forgetFileProviderFolders()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aTooLargeFileIsRefusedAndTheFormTakesDocumentsUpToItsLimit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(StyleIds.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SavOtherRequestFragment.create()).commitNow()
        AppScreen.idle()
        val maxFiles = activity.resources.getInteger(R.integer.sav_max_documents)
        val maxMb = activity.resources.getInteger(R.integer.sav_max_file_size)

        pick(activity, document(activity, "scan-large.pdf", (maxMb + 1) * 1024L * 1024L))
        val tooLarge = activity.getString(R.string.sav_error_file_too_large, maxMb)
        waitUntil(activity) { dialogTexts().contains(tooLarge) }
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(null, AppScreen.findNode(activity, "scan-large.pdf"))

        // The first document is exactly at the size limit, which is still taken.
        for (i in 1..maxFiles) {
            assertTrue(addButton(activity).config.getOrNull(SemanticsProperties.Disabled) == null)
            pick(activity, document(activity, "proof-$i.pdf", if (i == 1) maxMb * 1024L * 1024L else 2048L))
            waitUntil(activity) { AppScreen.findNode(activity, "proof-$i.pdf") != null }
        }
        assertTrue(AppScreen.describe(activity), addButton(activity).config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun aRepeatedOrUnsupportedDocumentIsRefusedAndARemovedOneLeavesTheList() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(StyleIds.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SavOtherRequestFragment.create()).commitNow()
        AppScreen.idle()
        val proof = document(activity, "receipt.pdf", 2048)
        pick(activity, proof)
        waitUntil(activity) { AppScreen.findNode(activity, "receipt.pdf") != null }

        pick(activity, proof)
        waitUntil(activity) { dialogTexts().contains(activity.getString(R.string.sav_error_already_exists)) }
        ShadowDialog.getLatestDialog().dismiss()
        pick(activity, document(activity, "notes.txt", 2048))
        waitUntil(activity) { dialogTexts().contains(activity.getString(R.string.sav_error_invalid_format)) }
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(null, AppScreen.findNode(activity, "notes.txt"))

        assertTrue(AppScreen.click(activity, activity.getString(labels.R.string.accessibility_remove)))
        waitUntil(activity) { AppScreen.findNode(activity, "receipt.pdf") == null }
    }

    /** A file of [size] bytes in the cache folder, as the app's file provider hands it out. */
    private fun document(activity: Activity, name: String, size: Long): Uri {
        val file = File(activity.cacheDir, name)
        RandomAccessFile(file, "rw").use { it.setLength(size) }
        return FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
    }

    private fun addButton(activity: Activity): SemanticsNode {
        var node = AppScreen.findNode(activity, activity.getString(R.string.sav_add_document))
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node ?: throw AssertionError("no add button: " + AppScreen.describe(activity))
    }

    /** Clicks the add button and answers the picker it opens with [uri]. */
    private fun pick(activity: Activity, uri: Uri) {
        addButton(activity).config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { AppScreen.views(it) }.orEmpty().mapNotNull { (it as? TextView)?.text?.toString() }

    private fun waitUntil(activity: Activity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity) + "\n== dialog\n" + dialogTexts(), done())
    }
}
