/*
 * Provides the shared screen logic for attaching documents to a request form and for reporting how
 * a send ended. The attachment list's add action opens the system document picker. Each picked Uri
 * goes through handleFileResult, which checks its type and size, copies it to a temporary file and
 * adds it, showing an error dialog for any refusal. Tapping a listed file removes it.
 * handleSendSavResult turns a SAVStatus into a success or error dialog, and subclasses may supply
 * a list-change callback and the success title.
 */
package sav.ui

import app.alerts3.AlertDialogs
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.`is`.android.billetique.nfc.sav.commons.AddFileResult
import app.sav3.AttachmentList
import app.sav3.SavFile
import app.sav3.SavFileClickListener
import app.sav3.SavFilesAdapter
import com.calberio.core.util.FileUtils
import com.calberio.core.util.copyUriToTempFile
import com.calberio.design.compose.ui.ComposeFragment
import app.resources6.StringIds2
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import app.util.getColorFromFragment
import java.io.File
import org.koin.android.ext.android.inject
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.bottombar.ToolbarConfig

abstract class SavFileBaseFragment(titleRes: Int = ResourceIds2.savTitle) :
    ComposeFragment(titleRes = titleRes) {

    val paulAlerts: AlertDialogs by inject()
    private val handlePermission: ActivityResultLauncher<Array<String>>
    private val getResultFileChooser: ActivityResultLauncher<Array<String>>

    val fileModelView: AttachmentList

    /**
     * Tapping a listed file removes it. The listener reads fileModelView only at click time, after
     * init has assigned it, even though the adapter is built first.
     */
    private val fileAdapter = SavFilesAdapter(object : SavFileClickListener {
        override fun onFileClick(item: SavFile) {
            fileModelView.apply { removeFile(item) }
        }
    })

    /**
     * Both launchers are registered during construction because the AndroidX result API requires
     * registration before the fragment is created; registering later throws.
     */
    init {
        // getFilesListener is an open call made from the base constructor, so an override runs
        // before the subclass's own properties are initialized and must not depend on them.
        fileModelView = AttachmentList(
            addHandler = { openFileChooser() },
            adapter = fileAdapter,
            onFilesChanged = getFilesListener()
        )
        handlePermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (permissions.any { !it.value }) {
                    showPermissionAlert()
                } else {
                    launchFileChooser()
                }
            }

        getResultFileChooser =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                uri?.let {
                    handleFileResult(requireContext(), uri)
                }
            }
    }

    private fun launchFileChooser() {
        // The picker offers only these MIME types, but handleFileResult still re-checks the chosen
        // file by its display name.
        val mimeTypes = arrayOf(
            "text/plain",
            "image/png",
            "image/jpeg",
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
        getResultFileChooser.launch(mimeTypes)
    }

    private fun openFileChooser() {
        launchFileChooser()
    }

    private fun showPermissionAlert() {
        // The OK action opens this app's system details page, where permissions can be granted, as
        // a new task.
        paulAlerts.genericErrorDialog(requireContext(), StringIds2.permissionRequiredTitle, ResourceIds2.permissionRequiredMessage, android.R.string.ok) {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .run(::startActivity)
        }
    }

    /**
     * The default null means no callback on list changes. AttachmentList receives whatever is
     * returned once, at construction.
     */
    open fun getFilesListener(): ((List<SavFile>) -> Unit)? {
        return null
    }

    /**
     * This title is used only for SAVStatus.OK.
     */
    open fun getSuccessTitleRes() = ResourceIds2.savSuccessTitle

    /**
     * Checks run in order: supported name and known MIME type, then size, then the temp copy, then
     * the list's own limits. Each refusal shows one dialog and stops. For example, a 7 MB PDF
     * fails the size check before any copy is made.
     */
    fun handleFileResult(context: Context, uri: Uri) {
        val fileName = FileUtils.getDisplayName(context, uri)
        val mimeType = context.contentResolver.getType(uri)

        if (FileUtils.isSupportedDocumentType(fileName) && mimeType != null) {
            val sizeFile = FileUtils.getFileSizeMb(context, uri)
            // Anything above 5 from getFileSizeMb is refused before copying; addFile can still
            // refuse later with MAX_SIZE.
            if (sizeFile > 5) {
                paulAlerts.genericErrorDialog(context, ResourceIds2.fileSizeLimitTitle, ResourceIds2.fileSizeLimitMessage, android.R.string.ok) {}
                return
            }
            // If the copy fails, the method returns without any dialog.
            val file: File = copyUriToTempFile(context, uri) ?: return
            val samFile = SavFile(fileName, mimeType, uri, file)
            // OK adds the file silently; only the three refusal outcomes show dialogs.
            when (fileModelView.addFile(samFile, requireContext())) {
                AddFileResult.ALREADY_EXISTS -> paulAlerts.genericErrorDialog(context, ResourceIds2.fileAlreadyAddedTitle, ResourceIds2.fileAlreadyAddedMessage, android.R.string.ok) {}
                AddFileResult.MAXIMUM_NB_REACHED -> paulAlerts.genericErrorDialog(context, ResourceIds2.tooManyFilesTitle, ResourceIds2.tooManyFilesMessage, android.R.string.ok) {}
                AddFileResult.MAX_SIZE -> paulAlerts.genericErrorDialog(context, ResourceIds2.fileSizeLimitTitle, ResourceIds2.fileSizeLimitMessage, android.R.string.ok) {}
                AddFileResult.OK -> return
            }
        } else {
            // Reached when the display name's type is unsupported or the resolver reports no MIME
            // type.
            paulAlerts.genericErrorDialog(context, ResourceIds2.unsupportedFileTitle, ResourceIds2.unsupportedFileMessage, android.R.string.ok) {}
        }
    }

    /**
     * Shows exactly one dialog: the success dialog for OK, and an error dialog for every other
     * status.
     */
    fun handleSendSavResult(savStatus: SAVStatus) {
        // The when is exhaustive over SAVStatus, so any new constant must be mapped here before
        // this compiles.
        val (isSuccess, title, message) = when (savStatus) {
            // These six statuses share the generic error texts, as does BACKEND_ERROR below.
            SAVStatus.DENIED,
            SAVStatus.DUMP_FILE_TOO_LARGE,
            SAVStatus.EMPTY_FORM,
            SAVStatus.NO_REQUEST_SAV_FOUND,
            SAVStatus.REQUIRED_USER_MAIL,
            SAVStatus.BAD_REQUEST -> Triple(false, ResourceIds2.savErrorTitle, ResourceIds2.savErrorMessage)
            SAVStatus.NO_NETWORK ->
                Triple(false, ResourceIds2.savErrorTitle, ResourceIds2.noNetworkMessage)
            SAVStatus.TOO_MANY_FILES ->
                Triple(false, ResourceIds2.tooManyFilesTitle, ResourceIds2.tooManyFilesMessage)
            SAVStatus.BAD_FILE_TYPE ->
                Triple(false, ResourceIds2.badFileTypeTitle, ResourceIds2.badFileTypeMessage)
            SAVStatus.FILE_TOO_LARGE ->
                Triple(false, ResourceIds2.fileTooLargeTitle, ResourceIds2.fileTooLargeMessage)
            SAVStatus.BACKEND_ERROR ->
                Triple(false, ResourceIds2.savErrorTitle, ResourceIds2.savErrorMessage)
            SAVStatus.OK -> {
                val resId = getSuccessTitleRes()
               Triple(true, resId, ResourceIds2.savSuccessMessage)
            }
        }
        if (isSuccess) {
            paulAlerts.genericSuccessDialog(requireContext(), title, message, android.R.string.ok) {
            }
        } else {
            paulAlerts.genericErrorDialog(requireContext(), title, message, android.R.string.ok) {
            }
        }
    }

    /**
     * A null toolbar from the parent is returned unchanged; otherwise its background is recoloured
     * and its elevation set to zero.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            bgColor = getColorFromFragment(ColorIds.colorSlot24)
            elevation = 0f
        }
    }
}
