/*
 * Gives SAV screens shared dialogs, navigation and file attachments. openFileChooser starts a
 * picker with request code 1. onActivityResult checks the picked document's type, its size and the
 * attachment count against resource limits, then copies it to a temp file and adds it to
 * fileModelView, whose adapter asks before removing a tapped file. On a root screen, back presses
 * and the toolbar's navigation button pop to GalriTiaFragment.
 */
package garvano

import android.content.Intent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import billetique.R
import com.calberio.core.util.FileUtils
import com.calberio.core.util.copyUriToTempFile
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import app.alerts3.showBrandedDialog
import app.alerts3.showBrandedDialogOrDefault
import app.util.getColorFromAttr
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.`is`.android.billetique.nfc.sav.commons.AddFileResult
import app.sav3.AttachmentList
import app.sav3.SavFile
import app.sav3.SavFileClickListener
import app.sav3.SavFilesAdapter
import app.sav3.SavOperationViewModel
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import app.nfc.ui.BaseTicketingFragment
import design.R as DesignR
import theme.R as ThemeR

abstract class BaseGalmeRoFragment<VM : ViewModel> : BaseTicketingFragment<VM>() {
    val savViewModel: SavOperationViewModel by activityViewModel()

    private var rootScreen: Boolean = false
    /**
     * Open so subclasses can mark themselves as root; the result decides both the toolbar
     * navigation click and back handling.
     */
    open fun isRootScreen() = rootScreen

    /**
     * Confirm runs handler, while cancel navigates back instead of only closing the dialog.
     * Nothing is shown without a context.
     */
    fun showConfirmDialog(handler: () -> Unit) {
        context?.showBrandedDialogOrDefault(
            imageRes = DesignR.drawable.ic_dialog,
            title = getString(R.string.sav_confirm_dialog_title),
            body = getString(R.string.sav_confirm_dialog_message),
            primaryActionRes = R.string.sav_confirm_dialog_confirm,
            secondaryActionRes = R.string.sav_confirm_dialog_cancel,
            positiveBlock = { handler() },
            negativeBlock = { findNavController().navigateBack() }
        )
    }

    /**
     * The listener reads fileModelView only when a file is tapped, so it can refer to that
     * property before it is declared.
     */
    private val fileAdapter = SavFilesAdapter(object : SavFileClickListener {

        override fun onFileClick(item: SavFile) {
            context?.showBrandedDialogOrDefault(
                imageRes = DesignR.drawable.ic_dialog,
                title = getString(R.string.sav_delete_file_title),
                body = getString(R.string.sav_delete_file_message),
                primaryActionRes = R.string.sav_delete_file_confirm,
                secondaryActionRes = R.string.sav_delete_file_cancel,
                positiveBlock = { fileModelView.removeFile(item) }
            )
        }
    })

    val fileModelView: AttachmentList = AttachmentList(addHandler = { openFileChooser() }, adapter = fileAdapter)

    fun navigateToNorreTro() {
        val navController = findNavController()
        // An index above -1 means an instance is already on the back stack, so the code pops to
        // that depth and returns; otherwise it pushes a new one.
        navController.findFragmentIndex(NorreTroFragment::class.java).takeIf { it > -1 }?.let {
            navController.popBackStackDepth(it)
            return
        }
        navController.navigateToClass(NorreTroFragment::class)
    }

    /** An alert with the image, title and message given and one button that closes it; a tap outside or back does not. */
    fun displayInfo(
        @DrawableRes imageRes: Int,
        title: String,
        message: String,
        @StringRes button: Int = R.string.ticketing_button_ok,
    ) {
        context?.showBrandedDialog(
            title = title,
            body = message,
            primaryActionRes = button,
            imageRes = imageRes,
            isDismissible = false
        )
    }

    fun showInfoMessage(title: Int, message: String) {
        displayInfo(DesignR.drawable.ic_dialog, getString(title), message)
    }

    override fun backToRoot() {
        findNavController().popToFragmentClass(GalriTiaFragment::class.java)
    }

    override fun hasToolbar(): ToolbarConfig {
        // The navigation click listener is set only on root screens; other screens leave it unset.
        return ToolbarConfig(title = getString(R.string.sav_toolbar_title), bgColor = requireContext().getColorFromAttr(ThemeR.attr.sav_toolbar_color), elevation = 0f).apply {
            if (isRootScreen()) {
                navigationClickListener = View.OnClickListener { backToRoot() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // All handling, including the fallback to super, runs only while the fragment has a
        // context.
        context?.also { context ->
            // Request code 1 is the file chooser started by openFileChooser()
            if (resultCode == -1 && requestCode == 1) {
                // -1 is RESULT_OK. A result without a data URI adds nothing and shows no message.
                val uri = result?.data
                if (uri != null) {
                    val fileName = FileUtils.getDisplayName(context, uri)
                    val contentType = context.contentResolver.getType(uri)
                    // A file is refused when its display name is not a supported document type or
                    // when the resolver reports no MIME type.
                    if (FileUtils.isSupportedDocumentType(fileName) && contentType != null) {
                        val sizeLimitInMb = context.resources.getInteger(R.integer.sav_max_file_size_mb)
                        // The limit is in megabytes and is compared in bytes using Long math. With
                        // a limit of 5, the range starts at 5,242,881, so a file of exactly
                        // 5,242,880 bytes passes.
                        when (val size = FileUtils.getFileSize(context, uri)) {
                            in (sizeLimitInMb * 1024L * 1024).inc()..Long.MAX_VALUE -> {
                                showInfoMessage(R.string.sav_file_too_large_title, getString(R.string.sav_file_too_large_message, sizeLimitInMb))
                                return
                            }
                        }
                        val maxFileNumbers = context.resources.getInteger(R.integer.sav_max_file_count)
                        // With a limit of 3 and three files attached, a fourth is refused. Both
                        // limits are checked before the copy, so a rejected file is never copied.
                        if (fileModelView.files.size >= maxFileNumbers) {
                            showInfoMessage(R.string.sav_too_many_files_title, getString(R.string.sav_too_many_files_message, maxFileNumbers))
                            return
                        }
                        val tempFile = copyUriToTempFile(context, uri)
                        val newFile = SavFile(name = fileName, type = contentType, uri = uri, file = tempFile)
                        // Only an ALREADY_EXISTS result shows a message, and it appears after the
                        // temp copy has been made.
                        fileModelView.addFile(newFile, requireContext()).takeIf { it == AddFileResult.ALREADY_EXISTS }?.also {
                            showInfoMessage(R.string.sav_file_already_added_title, getString(R.string.sav_file_already_added_message))
                        }
                    } else {
                        showInfoMessage(R.string.sav_unsupported_file_title, getString(R.string.sav_unsupported_file_message))
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, result)
            }
        }
    }

    /**
     * On a root screen this pops to GalriTiaFragment and returns false; otherwise it only returns
     * true.
     */
    override fun onBackPressed(): Boolean {
        if (isRootScreen()) {
            backToRoot()
            return false
        }
        return true
    }

    fun openFileChooser() {
        startActivityForResult(FileUtils.createPickFileIntent(), 1)
    }

    companion object {}
}
