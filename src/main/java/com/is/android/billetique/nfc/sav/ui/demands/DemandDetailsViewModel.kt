/*
 * Loads one customer-service demand by the case number in saved state and exposes it, with
 * attachment and validation state, as StateFlows for the details screen. Loading starts once in
 * init and either fills viewState with the demand or marks it failed, keeping the model for the
 * reply payload. setDocument validates a picked file and either appends it to documents or sets
 * addDocumentError until hideInvalidFile clears it. getSavDemandMap turns a reply message into
 * request parameters, flagging messageRequired when the message is empty.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.FileUtils
import com.calberio.core.utilities.result.branch
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.domain.GetDemandDetailsUseCase
import com.`is`.android.billetique.nfc.models.demands.MyDemandDetails
import com.`is`.android.billetique.nfc.models.demands.toDemandItem
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.sav.commons.SavFile
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DemandDetailsViewModel(
    handle: SavedStateHandle,
    private val getDemandDetailsUseCase: GetDemandDetailsUseCase,
    val sdkTagManager: SDKTagManager
): ViewModel() {

    /**
     * A missing key yields null, which init turns straight into an error state without any
     * request.
     */
    private val caseNumber: Int? = handle.get<Int>("case_number")

    private val _viewState = MutableStateFlow(DetailDemandState(loading = true))
    val viewState: StateFlow<DetailDemandState> = _viewState

    /**
     * Holds the latest refusal until hideInvalidFile resets it; since StateFlow skips equal
     * values, repeating the same error without clearing emits nothing new.
     */
    private val _addDocumentError = MutableStateFlow<AddDocumentError?>(null)
    val addDocumentError: StateFlow<AddDocumentError?> = _addDocumentError

    private val _documents = MutableStateFlow<ImmutableList<SavFile>>(persistentListOf())
    val documents: StateFlow<ImmutableList<SavFile>> = _documents

    private val _demandCompleted = MutableStateFlow(false)
    val demandCompleted: StateFlow<Boolean> = _demandCompleted

    private val _messageRequired = MutableStateFlow(false)
    val messageRequired: StateFlow<Boolean> = _messageRequired

    /**
     * Null until loading succeeds; getSavDemandMap needs it for the category id.
     */
    private var demandDetails: MyDemandDetails? = null


    init {
        if (caseNumber == null) {
            _viewState.value = DetailDemandState(error = true)
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                getDemandDetailsUseCase(caseNumber).branch(
                    success = { item ->
                        demandDetails = item
                        _viewState.value = DetailDemandState(
                            demand = item.toDemandItem()
                        )
                    },
                    error = {
                        _viewState.value = DetailDemandState(error = true)
                    }
                )
            }
        }
    }

    fun setDocument(context: Context, uri: Uri) {
        val sizeInByte = FileUtils.getFileSize(context, uri)
        // The resource value is in megabytes and is converted to bytes: for example 5 gives 5 ×
        // 1024 × 1024 = 5242880.
        val maxAllowedSize = context.resources.getInteger(R.integer.sav_demand_max_file_size_in_mb) * 1024 * 1024
        val maxAllowedNbOfFile = context.resources.getInteger(R.integer.sav_demand_max_attached_file)


        if (sizeInByte > maxAllowedSize) {
            _addDocumentError.value = AddDocumentError.FILE_TO_LARGE
        } else if (_documents.value.size < maxAllowedNbOfFile) {
            if (_documents.value.any { it.uri == uri }) {
                _addDocumentError.value = AddDocumentError.ALREADY_EXISTS
            } else {
                val name = FileUtils.getFileName(context, uri)
                val mimeType = context.contentResolver.getType(uri)
                // Both a valid name and a resolvable MIME type are required; either failing
                // reports INVALID_FORMAT.
                if (FileUtils.isValid(name) && mimeType != null) {
                    val document = SavFile(name, mimeType, uri)
                    // A new list is assigned so collectors receive the change.
                    _documents.value = (_documents.value + document).toImmutableList()
                } else {
                    _addDocumentError.value = AddDocumentError.INVALID_FORMAT
                }
            }
        } else {
            _addDocumentError.value = AddDocumentError.MAX_NUMBER_REACH
        }
    }

    fun hideInvalidFile() {
        _addDocumentError.value = null
    }

    fun removeDocument(file: SavFile) {
        // Removes the first equal entry; an unknown file leaves the list as it was.
        _documents.value = (_documents.value - file).toImmutableList()
    }

    fun onDemandUpdated() {
        _demandCompleted.value = true
    }

    /**
     * Returns null in two cases: an empty message, which also raises messageRequired, or details
     * not loaded yet, which raises nothing.
     */
    fun getSavDemandMap(message: String): Map<String, String>? {
        if (message.isEmpty()) {
            _messageRequired.value = true
            return null
        }

        return demandDetails?.let { model ->
            mutableMapOf<String, String>().also {
                it[SavApiKey.USER_COMMENT.param] = message
                it[SavApiKey.CODE_SAV.param] = model.categoryId
                // demandDetails is only set when caseNumber is non-null, so this is the real case
                // number.
                it[SavApiKey.REGISTRATION_NUMBER.param] = caseNumber.toString()
            }
        }
    }

    fun hideAlertMessageRequired() {
        _messageRequired.value = false
    }

}
