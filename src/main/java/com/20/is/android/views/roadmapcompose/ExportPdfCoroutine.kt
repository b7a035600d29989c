/*
 * Builds a PDF of the current roadmap through the repository and offers it for sharing. The
 * exporting flag is cleared as soon as the repository returns. After that, an error shows a short
 * toast, while a success wraps the file in a content URI and opens a share chooser.
 */
package com.`20`.`is`.android.views.roadmapcompose

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.calberio.core.utilities.result.Result
import res.StringIds
import roadmap.RoadmapPdfRepository
import app.trip.state.JourneyState

class ExportPdfCoroutine(
    private val repository: RoadmapPdfRepository,
    private val roadMap: RoadMapFragmentV2,
    private val journey: JourneyState,
    private val context: Context,
    private val isExporting: MutableState<Boolean>,
) {
    suspend fun execute() {
        // The journey must be JourneyContent: any other state makes the cast throw before export
        // begins, which leaves isExporting set.
        val result = repository.exportPdf(
            roadMap.viewModel.lineType(),
            roadMap.viewModel.appNetworkManager().network.brands,
            journey as JourneyState.JourneyContent,
            roadMap.viewModel.attendanceInterop(),
            roadMap.viewModel.appNetworkManager(),
            roadMap.viewModel.journeyRequest(),
        )
        // Cleared before the branch so the exporting state ends on both outcomes.
        isExporting.value = false
        when (result) {
            is Result.Error -> Toast.makeText(context, context.getString(StringIds.exportError), Toast.LENGTH_SHORT).show()
            is Result.Success -> {
                // The authority is the package name plus ".provider"; getUriForFile throws if no
                // FileProvider with that authority covers the file.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", result.data)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Lets the receiving app read the content URI without any storage permission
                    // of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val shareIntent = Intent.createChooser(intent, context.getString(StringIds.shareChooserTitle))
                roadMap.startActivity(shareIntent)
            }
        }
    }
}
