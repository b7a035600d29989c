/*
 * Shows the certificate download screen in Compose, fed by the view model's state, and routes the
 * screen's callbacks. A retry checks the storage-write permission on versions below Q and asks for
 * it if it is missing. A grant starts the download, and a denial clears the selected period. The
 * Uri of a loaded file is opened in an external PDF viewer.
 */
package app.certificate

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.ToolbarConfig
import app.resources3.ResourceIds2
import app.util.getColor
import app.util.isPermissionGranted
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds as ColorRes
import downloadcertificate.components.DownloadCertificateScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadCertificateFragment : ComposeFragment() {

    private val viewModel by viewModel<DownloadCertificateViewModel>()

    /**
     * This is registered in a property initializer so that it exists before the fragment starts,
     * which the activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen each time the view model emits a new state.
        val state by viewModel.state.collectAsState()
        DownloadCertificateScreen(
            availableMonths = viewModel.yearMonths,
            availableYears = viewModel.yearStarts,
            state = state,
            onPeriodSelected = viewModel::selectPeriod,
            onRetry = ::checkPermissionAndDownload,
            onUriSelected = ::openPdf,
            onBack = viewModel::resetDownload
        )
    }

    /**
     * The toolbar has no elevation, and its title and background come from resources.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds2.downloadCertificateTitle),
            bgColor = getColor(requireContext(), ColorRes.toolbarBackground),
            elevation = 0f,
        )
    }

    private fun checkPermissionAndDownload() {
        // From Android Q on, no storage permission is requested
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) downloadCertificate()
        else if (requireActivity().isPermissionGranted(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) downloadCertificate()
        else permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) downloadCertificate() else viewModel.clearPeriod()
    }

    private fun openPdf(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // The flag lets the viewer app read a content Uri that it could not otherwise access.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device can display a PDF; the file stays saved.
        }
    }

    private fun downloadCertificate() {
        viewModel.downloadFile(requireActivity(), requireContext())
    }
}
