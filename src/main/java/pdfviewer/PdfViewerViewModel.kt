package pdfviewer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The PDF plan of PdfViewerFragment (its url in the arguments): downloaded once into the cache
 * folder, its pages rendered as images, and handed to another app as a content URI on share.
 */
class PdfViewerViewModel(
    handle: SavedStateHandle,
    private val client: OkHttpClient,
) : ViewModel() {

    /** Loading until the pages are rendered; an error when the download or the rendering fails. */
    data class ViewState(
        val isLoading: Boolean = true,
        val hasError: Boolean = false,
        val actions: List<ImageBitmap> = emptyList(),
    )

    private val url: String? = handle.get<String>("INTENT_PLAN_URL")

    private val _state = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = _state

    private val _uriResult = MutableStateFlow<Result<Uri>?>(null)
    val uriResult: Flow<Result<Uri>?> = _uriResult

    private var file: File? = null
    private var started = false

    /** Starts the download and the rendering the first time the screen is shown. */
    fun attach(activity: Activity) {
        if (started) return
        started = true
        val target = File(File(activity.cacheDir, "plans").apply { mkdirs() }, "${url.orEmpty().hashCode()}.pdf")
        viewModelScope.launch {
            val pages = withContext(Dispatchers.IO) {
                runCatching {
                    val request = Request.Builder().url(url!!).build()
                    client.newCall(request).execute().use { response ->
                        check(response.isSuccessful) { "HTTP ${response.code} for $url" }
                        target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    }
                    render(target)
                }
            }
            pages.onSuccess { file = target }
            _state.value = ViewState(
                isLoading = false,
                hasError = pages.isFailure,
                actions = pages.getOrDefault(emptyList()),
            )
        }
    }

    /** Hands the downloaded plan on as a content URI (nothing before it is downloaded). */
    fun share(activity: Activity) {
        val plan = file ?: return
        _uriResult.value = try {
            Result.success(FileProvider.getUriForFile(activity, "${activity.packageName}.provider", plan))
        } catch (e: IllegalArgumentException) {
            Result.error(e)
        }
    }

    private fun render(pdf: File): List<ImageBitmap> =
        PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap.asImageBitmap()
                }
            }
        }
}
