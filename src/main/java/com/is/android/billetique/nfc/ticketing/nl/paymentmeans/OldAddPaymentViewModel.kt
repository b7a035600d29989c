/*
 * Validates a holder name and an IBAN, then asks the signing use case to sign them. Each outcome
 * goes out through LiveData wrapped in Event, so it is handled once. signPayment checks the name,
 * the IBAN length, the SEPA country prefix and then the checksum. The first failure posts one
 * IbanError and stops. Only a fully valid pair reaches launchSignPayment, whose builder posts
 * either the signed data or a sign error. Other delegate members are forwarded through interface
 * delegation.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import app.payment.SepaSignData
import coroutine.multiresult.buildMultipleResult
import nl.dortazo.LanlaLinDelegate
import cymelio.SepaCountryCode
import java.math.BigInteger
import java.util.Locale

internal class OldAddPaymentViewModel(
    val delegate: LanlaLinDelegate,
    val signSoldeNix: SignSoldeNixUseCase,
    val sdkTagManager: FeedbackTracker,
) : ViewModel(),
    LanlaLinDelegate by delegate {

    private var iban: String? = null

    private val _errors: MutableLiveData<Event<IbanError>> = MutableLiveData()
    val errors: LiveData<Event<IbanError>> = _errors

    private val _signError: MutableLiveData<Event<Unit>> = MutableLiveData()
    val signError: LiveData<Event<Unit>> = _signError

    /**
     * Handed to buildMultipleResult as its enabledLiveData, which is the only place here that can
     * change it.
     */
    private val signEnabledSource: MutableLiveData<Boolean> = MutableLiveData()
    val signEnabled: LiveData<Boolean> = signEnabledSource

    private val signedPaymentSource = MutableLiveData<Event<SepaSignData>>()
    val signedPayment: LiveData<Event<SepaSignData>> = signedPaymentSource

    fun setIban(iban: String) {
        this.iban = iban
    }

    fun signPayment(name: String, iban: String) {
        if (name.isEmpty()) {
            _errors.value = Event(IbanError.NAME_BLANK)
        } else if (iban.isEmpty() || iban.length <= 2) {
            _errors.value = Event(IbanError.IBAN_BLANK)
        } else {
            // Compared against enum constant names, so the prefix must match exactly; "fr76..."
            // fails here before isIbanValid would uppercase it.
            val countryCodes = SepaCountryCode.values().map { it.name }
            val countryCode = iban.substring(0, 2)
            if (!countryCodes.contains(countryCode)) {
                _errors.value = Event(IbanError.IBAN_NOT_SEPA)
            } else if (!isIbanValid(iban)) {
                _errors.value = Event(IbanError.IBAN_INVALID)
            } else {
                launchSignPayment(name, iban)
            }
        }
    }

    // IBAN check: move the first four characters to the end, turn every character into its
    // numeric value and test that the resulting number mod 97 is 1
    fun isIbanValid(iban: String): Boolean {
        // Spaces are dropped only for the checksum; the country check above used the raw string.
        val normalized = iban
            .replace(" ", "")
            .uppercase(Locale.getDefault())
        if (normalized.length < 4) {
            return false
        }
        // For example, "GB82WEST..." becomes "WEST...GB82".
        val digits = normalized.substring(4) + normalized.substring(0, 4)
        val sb = StringBuilder()
        for (c in digits) {
            // Digits map to 0–9 and letters A–Z to 10–35, so "GB82" becomes "161182"; other
            // characters give a value outside that range.
            val value = Character.getNumericValue(c)
            if (value in 0..35) {
                sb.append(value)
            } else {
                return false
            }
        }
        val reference = BigInteger("97")
        // BigInteger is needed because the joined digits are far longer than a long holds; the
        // length check guarantees the string is never empty.
        val number = BigInteger(sb.toString())
        return number.mod(reference) == BigInteger.ONE
    }

    fun launchSignPayment(name: String, iban: String) {
        viewModelScope.buildMultipleResult(enabledLiveData = signEnabledSource) {
            request {
                signSoldeNix.sign(name, iban)
            }
            // The value is posted as an Event so the screen starts signing once. The error block
            // posts only Unit, so no error detail reaches observers.
            success {
                signedPaymentSource.value = Event(it)
            }
            error {
                _signError.value = Event(Unit)
            }
        }
    }
}
