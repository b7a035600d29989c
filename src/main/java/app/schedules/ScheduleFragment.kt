/*
 * Shows a line's map file inside a fragment. The line id comes in through the arguments, and the
 * view is a bare FrameLayout with a generated id. Once the view exists, the line details are
 * fetched from the repository on the view's lifecycle scope. The first map file with a non-blank
 * URL is shown either as a child PdfViewerFragment placed in that container or as an ImageView
 * loaded through Coil. With no such file the page stays empty.
 */
package app.schedules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.line.remote.LinesRepository
import app.util.bundleOf
import coil.Coil
import coil.request.ImageRequest
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.mobilenativefoundation.store.store5.impl.extensions.get
import pdfviewer.PdfViewerFragment

/**
 * The line detail's map page: the first map file of the line given by id, a PDF plan in
 * [PdfViewerFragment], any other file as an image.
 */
class ScheduleFragment : NavFragment() {

    private val repository: LinesRepository by inject()

    /**
     * Read with requireArguments and cast as non-null, so a fragment not made through newInstance
     * fails on first access.
     */
    private val lineId: String by lazy { requireArguments().getString(ARG_LINE_ID) as String }

    private lateinit var container: FrameLayout

    init {
        navigationEventsEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The generated id lets the child fragment transaction and the restore check below target
        // this container.
        this.container = FrameLayout(inflater.context).apply { id = View.generateViewId() }
        return this.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored page keeps the plan fragment it already holds.
        if (childFragmentManager.findFragmentById(container.id) != null) return
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed lookup, missing details or no file with a non-blank URL ends the coroutine
            // and shows nothing.
            val mapFile = repository.lineDetailsObservableWithId().get(lineId).getOrNull()
                ?.mapFiles?.firstOrNull { it.url.isNotBlank() } ?: return@launch
            // The query string is cut off first, so "plan.PDF?v=2" counts as a PDF, while
            // "plan.png" goes to the image branch.
            if (mapFile.url.substringBefore('?').endsWith(".pdf", ignoreCase = true)) {
                childFragmentManager.beginTransaction()
                    .replace(container.id, PdfViewerFragment.newInstance(mapFile.name, mapFile.url))
                    .commitAllowingStateLoss()
            } else {
                val image = ImageView(requireContext()).apply { contentDescription = mapFile.name }
                container.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // Coil loads the URL straight into the view; the request is enqueued and the view
                // stays blank until it completes.
                Coil.imageLoader(image.context).enqueue(ImageRequest.Builder(image.context).data(mapFile.url).target(image).build())
            }
        }
    }

    companion object {
        private const val ARG_LINE_ID = "ScheduleFragment.line.id"

        fun newInstance(lineId: String) = ScheduleFragment().apply { arguments = bundleOf(ARG_LINE_ID to lineId) }
    }
}
