/*
 * Provides an abstract base fragment for SAV demand screens. It sets up the toolbar and back
 * handling, and lets the user attach files to a demand. Tapping the attachment control in
 * fileModelView calls openFileChooser, which either starts the permission flow or launches a
 * content picker. When the permission is granted, openFileChooser runs again. The picked Uri comes
 * back through onActivityResult, which checks its name, MIME type, size and the file count before
 * calling fileModelView.addFile. Removing a file goes through a confirmation dialog raised from
 * the adapter callback, and both add and remove refresh the binding, if one is set.
 */
package com.`is`.android.billetique.nfc.sav.ui.base

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.calberio.core.util.FileUtils
import com.calberio.core.util.PermissionsHelper
import app.alerts3.showBrandedDialog
import com.calberio.features.navigateToFeatureFragment
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.extensions.backToSavNorreTro
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.sav.commons.AddFileResult
import com.`is`.android.billetique.nfc.sav.commons.FileModelView
import com.`is`.android.billetique.nfc.sav.commons.SavFile
import com.`is`.android.billetique.nfc.sav.commons.SavFileAdapter
import com.`is`.android.billetique.nfc.sav.commons.SavFileInteraction
import com.`is`.android.billetique.nfc.sav.commons.SavViewModel
import com.`is`.android.billetique.nfc.ticketing.home.StifNorreTroFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.stif.authentication.helpers.hasKey
import com.`is`.android.stif.authentication.helpers.setKeyValue
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base framework for SAV demand processing
 */
abstract class GarvaNoFragment<VM : ViewModel> : SdkCoreFragment<VM>() {

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 1
        /**
         * Above API 32 this is READ_MEDIA_IMAGES, otherwise READ_EXTERNAL_STORAGE; the same string
         * is also the stored key that handlerPermission uses to tell whether it has asked before.
         */
        val PERMISSION: String =
            if (Build.VERSION.SDK_INT > 32) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE
        const val REQUEST_PERMISSION_STORAGE = 0
        const val REQUEST_CODE_APP_SETTINGS = 2
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments of the same activity
     * get the same instance.
     */
    protected val savViewModel: SavViewModel by sharedViewModel()

    var binding: ViewDataBinding? = null

    open val hasForm: Boolean = false

    open val backToRoot: Boolean = false

    override fun hasToolbar(): ToolbarOptions? =
        ToolbarOptions().apply {
            title = getString(R.string.sav_home_title)
            backgroundColor = requireContext().getCompatColor(com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color)
            elevation = 0f
            // The custom navigation click listener is set only when backToRoot is true; otherwise
            // none is assigned here.
            if (backToRoot) {
                navigationClickListener = View.OnClickListener {
                    backToRoot()
                }
            }
        }

    /**
     * With backToRoot set, the fragment navigates to the SAV root itself and returns false;
     * otherwise it returns true and does not navigate.
     */
    override fun onBackPressed(): Boolean {
        return if (backToRoot) {
            backToRoot()
            false
        } else {
            true
        }
    }

    override fun backToRoot() {
        findNavController().backToSavNorreTro()
    }

    /**
     * The adapter is built when the fragment is constructed, before any view exists; removal asks
     * for confirmation first, and nothing is shown if the fragment has no context.
     */
    private val fileAdapter = SavFileAdapter(object : SavFileInteraction {
        override fun onRemove(item: SavFile) {
            context?.showBrandedDialog(
                imageRes = R.drawable.stif_ticketing_ic_outline_error,
                title = getString(R.string.sav_generic_error_title),
                body = getString(R.string.sav_confirm_remove_file),
                primaryActionRes = R.string.ticketing_button_yes,
                secondaryActionRes = R.string.ticketing_button_no,
                positiveBlock = {
                    fileModelView.removeFile(item)
                    binding?.executePendingBindings()
                }
            )

        }
    })

    /**
     * Its files list is what onActivityResult counts against the maximum number of attachments.
     */
    val fileModelView = FileModelView(adapter = fileAdapter, attachmentClickListener = { openFileChooser() })


    private fun openFileChooser() {
        // Without the permission the picker is not launched here; it is launched later from
        // onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(requireContext(), PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            handlerPermission()
        } else {
            startActivityForResult(FileUtils.createGetContentIntent(), FILE_CHOOSER_REQUEST_CODE)
        }
    }

    private fun handlerPermission() {
        activity?.also {
            val permissionFlag = ActivityCompat.shouldShowRequestPermissionRationale(it, PERMISSION)
            // This is true when no key has been stored for the permission yet; it is false if the
            // context is null.
            val isFirstAsk = context?.hasKey(PERMISSION)?.not() ?: false
            when {
                // A system request is made on the first ask, or when the platform says a rationale
                // should be shown. Otherwise showRationale is shown instead, with the manual
                // storage settings message, REQUEST_CODE_APP_SETTINGS and an empty callback.
                isFirstAsk || permissionFlag -> {
                    context?.setKeyValue(PERMISSION, true)
                    requestPermissions(arrayOf(PERMISSION), REQUEST_PERMISSION_STORAGE)
                }
                else -> PermissionsHelper.showRationale(it, PERMISSION, REQUEST_CODE_APP_SETTINGS, it.getString(R.string.sav_request_manual_storage_settings), true) { _, _ -> }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            requestCode == REQUEST_PERMISSION_STORAGE -> {
                // Only the first result is read because one permission is requested; an empty
                // result array does nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileChooser()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        context?.apply {
            // Other request codes and non-OK results go to super; an OK picker result with null
            // data returns silently.
            if (resultCode == Activity.RESULT_OK && requestCode == FILE_CHOOSER_REQUEST_CODE) {
                result?.data?.let { uri ->
                    val fileName = FileUtils.getFileName(this, uri)
                    val mimeType = contentResolver.getType(uri)
                    if (FileUtils.isValid(fileName) && mimeType != null) {
                        // Check file size
                        val maxFileSize = resources.getInteger(R.integer.sav_demand_max_file_size_in_mb)
                        // The value from getSize is compared directly with the integer resource,
                        // and a size equal to the limit is accepted.
                        if (FileUtils.getSize(this, uri) > maxFileSize) {
                            showWarning(
                                R.string.sav_too_large_file_title,
                                getString(R.string.sav_too_large_file_in_mb, maxFileSize)
                            )
                            return
                        }
                        val maxFiles = resources.getInteger(R.integer.sav_demand_max_attached_file)
                        // The count is checked before adding: with a limit of 5 and 5 files
                        // attached, a sixth pick shows the max-reached warning instead.
                        if (fileModelView.files.size < maxFiles) {
                            val newFile = SavFile(fileName, mimeType, uri)
                            // On ALREADY_EXISTS the list is left unchanged and only a warning is
                            // displayed.
                            when (fileModelView.addFile(newFile)) {
                                AddFileResult.OK -> binding?.executePendingBindings()
                                AddFileResult.ALREADY_EXISTS -> showWarning(R.string.sav_file_exists_title, getString(R.string.sav_file_exists))
                            }
                        } else {
                            showWarning(R.string.sav_max_files_reached_title, getString(R.string.sav_max_files_reached_count, maxFiles))
                        }
                    } else {
                        showWarning(R.string.sav_unsupported_file_title, getString(R.string.sav_unsupported_file))
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, result)
            }
        }
    }

    /**
     * The label arrives as a string resource and is resolved here; the message is already
     * formatted by the caller.
     */
    private fun showWarning(@StringRes label: Int, message: String) {
        displayInfo(
            iconRes = R.drawable.stif_ticketing_ic_outline_error,
            label = getString(label),
            message = message
        )
    }

    /**
     * Continue runs the given handler, while cancel pops back from the current screen.
     */
    protected fun alertMaxRefundReached(handler: () -> Unit) {
        context?.showBrandedDialog(
            imageRes = R.drawable.stif_ticketing_ic_outline_error,
            title = getString(R.string.ticketing_warning_title),
            body = getString(R.string.sav_rmb_auto_max_rmb_reached_description),
            primaryActionRes = R.string.ticketing_button_continue,
            secondaryActionRes = R.string.ticketing_cancel_button,
            positiveBlock = { handler() },
            negativeBlock = {
                findNavController().popBack()
            })
    }

    fun goToStifNorreTro() {
        // A depth of -1 means StifNorreTroFragment is not on the stack, so a new one is navigated
        // to; otherwise that many fragments are popped to return to it.
        val stifNorreTro = findNavController().findFragmentDepth(StifNorreTroFragment::class.java)
        if (stifNorreTro > -1) {
            findNavController().popFragments(stifNorreTro)
        } else {
            findNavController().navigateToFeatureFragment(StifNorreTroFragment::class.java.name)
        }
    }

}
