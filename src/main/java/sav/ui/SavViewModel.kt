/*
 * Collects form fields and sends them with attached files, publishing progress and outcome as a
 * StateFlow of SavState. putParam stores fields in a lazily built map. sendSav or sendWith adds
 * the subclass's SAV type and calls the injected use case inside viewModelScope. On success the
 * state becomes OK and the stored fields are emptied, while an error's code is mapped to a
 * SAVStatus by applyErrorCode. Subclasses must supply getSavType.
 */
package sav.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sav3.SavFile
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger2
import coroutine.multiresult.buildMultipleResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.sav4.SavSendRequestUseCase
import app.form.validation.FormFieldValidator
import app.form.validation.TextFieldValidator

abstract class SavViewModel : ViewModel(), KoinComponent,
    FormFieldValidator by TextFieldValidator() {

    val repository: SavSendRequestUseCase by inject()

    val mutableState = MutableStateFlow(SavState())
    val state: StateFlow<SavState> = mutableState.asStateFlow()
    /**
     * Created on first access; getParams hands out this same mutable map, not a copy.
     */
    private val params = lazy { mutableMapOf<String, String>() }

    /**
     * Each value passes through transformBeforeSave from the delegated validator before it is
     * stored.
     */
    fun putParam(key: String, value: String) {
        params.value[key] = transformBeforeSave(value)
    }

    fun getParams() = params.value

    fun sendSav(files: List<SavFile>) {
        sendWith(getParams(), files)
    }

    /**
     * @see SavApiKey
     */
    fun sendWith(params: MutableMap<String, String>, files: List<SavFile>) {
        // The SAV type is written into whichever map is passed, overwriting any caller value under
        // that key.
        params[SavApiKey.CODE_SAV.param] = getSavType()
        viewModelScope.buildMultipleResult {
            // start send
            mutableState.update { SavState(loading = true) }
            request {
                repository.sendRequest(getSavType(), params, files)
            }
            success {
                mutableState.update { SavState(status = SAVStatus.OK) }
                // Clears this view model's own map, even when sendWith was given a different one.
                this@SavViewModel.params.value.clear()
            }
            error {
                applyErrorCode(it)
            }
        }
    }

    abstract fun getSavType(): String

    private fun applyErrorCode(it: Result.Error) {
        // For example, 500 becomes BACKEND_ERROR, 403 becomes DENIED, and -1 becomes BAD_REQUEST.
        when (it.code) {
            -1,
            HttpURLConnection.HTTP_NOT_FOUND -> {
                mutableState.update {
                    SavState(status = SAVStatus.BAD_REQUEST)
                }
            }
            HttpURLConnection.HTTP_FORBIDDEN,
            HttpURLConnection.HTTP_UNAUTHORIZED ->
                mutableState.update {
                    SavState(status = SAVStatus.DENIED)
                }
            // A 400 body that exactly names a SAVStatus constant becomes the status. valueOf throws
            // on any other text, and that falls back to BAD_REQUEST, as does a missing body.
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                it.body?.let { body ->
                    try { // force error type
                        mutableState.update {
                            SavState(status = SAVStatus.valueOf(body))
                        }
                    } catch (e: Exception) {
                        // otherwise bad request
                        Logger2.error(e)
                        mutableState.update {
                            SavState(status = SAVStatus.BAD_REQUEST)
                        }
                    }
                } ?: run { // otherwise bad request
                    mutableState.update {
                        SavState(status = SAVStatus.BAD_REQUEST)
                    }
                }
            }
            else ->
                mutableState.update { SavState(status = SAVStatus.BACKEND_ERROR) }
        }
    }
}
