/*
 * Loads a contract's data-retention choice when the view model is created, and writes a new choice
 * when one is requested. It exposes the stored option, a loading flag and an update-failure flag
 * as read-only LiveData. The initial read and each update run through viewModelScope.task with the
 * same loading LiveData, so one flag covers both requests. The contract id comes from saved state
 * and is passed unchanged to both use cases.
 */
package ticketing.nl.contract

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import contract.nl.ConsentDuration
import coroutine.multiresult.task
import retention.NlGetDataRetentionUseCase
import retention.NlUpdateDataRetentionUseCase

internal class NlDataRetentionViewModel(
    val openBrowser: LinkOpener,
    private val getDataRetentionUseCase: NlGetDataRetentionUseCase,
    private val updateDataRetention: NlUpdateDataRetentionUseCase,
    savedStateHandle: SavedStateHandle,
    val sdkTagManager: FeedbackTracker,
) : ViewModel() {

    /**
     * Null both before the load finishes and after it fails, so observers cannot tell those two
     * cases apart from this value alone.
     */
    private val mutableRetentionOption = MutableLiveData<ConsentDuration?>()
    val retentionOption: LiveData<ConsentDuration?> = mutableRetentionOption

    private val mutableLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableLoading

    private val mutableUpdateFailed = MutableLiveData<Boolean>()
    val updateFailed: LiveData<Boolean> = mutableUpdateFailed

    /**
     * Read once at construction. If the key is absent, this stays null and the null is still
     * passed to both use cases.
     */
    private val contractId: String? =
        savedStateHandle["contractId"]

    init {
        viewModelScope.task(
            isLoadingLiveData = mutableLoading,
        ) {
            setRequestBlock {
                getDataRetentionUseCase(contractId)
            }

            setSuccessBlock {
                mutableRetentionOption.value = it
            }

            setErrorHandler {
                mutableRetentionOption.value = null
            }
        }
    }

    fun clearUpdateFailed() {
        // A new choice clears an earlier failure, so it can be confirmed again. postValue lets
        // this be called from any thread; observers receive it later on the main thread.
        mutableUpdateFailed.postValue(false)
    }

    fun updateRetention(longDataRetention: Boolean) {
        update(longDataRetention)
    }

    private fun update(longDataRetention: Boolean) {
        viewModelScope.task(
            isLoadingLiveData = mutableLoading,
        ) {
            setRequestBlock {
                // True maps to LONG and false to SHORT. A successful write does not refresh
                // retentionOption, so that value keeps whatever the initial load set.
                updateDataRetention(
                    contractId,
                    if (longDataRetention) {
                        ConsentDuration.LONG
                    } else {
                        ConsentDuration.SHORT
                    },
                )
            }

            setSuccessBlock {
                mutableUpdateFailed.postValue(false)
            }

            // Errors are turned into updateFailed = true rather than propagated. A later
            // successful update or a call to clearUpdateFailed sets it back to false.
            setErrorHandler {
                mutableUpdateFailed.postValue(true)
            }
        }
    }

}
