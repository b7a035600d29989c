/*
 * Backs a multi-step form for editing a user's identity, postal address and mobile number. The
 * form lives in one StateFlow of UserInfoFormData. It is filled once from the user source at
 * construction, and after that only the photo follows later updates. updateField stores each edit
 * together with the error from validateFieldValue, which hands text checks to toFieldError and the
 * validator's validateStr. The validate* methods recheck a whole step and fire a navigation event
 * when that step has no errors. confirmUserInfo sends the current state and reports success or
 * failure as one-shot LiveData events.
 */
package cymelio

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.form.validation.FormFieldValidator
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.ValidationResult
import logging.Logger2
import app.personalspace.domain.IsUserProfileEditableUseCase
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo.consent.UserRequestUpdater
import app.userinfo2.Civility
import app.util.parseIsoZulu
import app.util.truncateToDay
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dortazo.LanlaLinDelegate
import personalinfo.UserStatus
import phone.mask.PhoneNumber
import phone.mask.isFrench
import sav.infosedit.InputFieldState
import transit.schedule.Place

/**
 * Three interfaces are implemented by delegation, so their members are forwarded to the injected
 * validator, session and delegate objects. The screen can call them directly on this class.
 * delegate, sdkTagManager and registrationInfosUrl are public so callers can reach them.
 */
internal class CymeLioViewModel(
    private val getUser: UserFlowSource,
    private val fetchProfile: UserInfoProvider,
    private val updateUserInfos: UserRequestUpdater,
    val delegate: LanlaLinDelegate,
    private val statusDelegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    private val isUserProfileEditableUseCase: IsUserProfileEditableUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val inputValidation: FormFieldValidator,
    val registrationInfosUrl: String,
) : ViewModel(),
    FormFieldValidator by inputValidation,
    WatchCompanionSession by statusDelegate,
    LanlaLinDelegate by delegate {
    /**
     * Holds all form state. Every change goes through update or copy, so observers of formState
     * always get a whole new UserInfoFormData and never a half-changed one.
     */
    private val _stateFlow = MutableStateFlow(UserInfoFormData())
    val formState: StateFlow<UserInfoFormData> = _stateFlow.asStateFlow()

    /**
     * A navigation event is fired by validateIdentity, validateAddress and validatePhoneCode, but
     * only when every field of that step has a null error.
     */
    private val _navigationEventsLive = MutableLiveData<Event2<Unit>>()
    val navigationEventsLive: LiveData<Event2<Unit>> = _navigationEventsLive
    /**
     * fetchUser and updateProfile set this to true. The photo-sync collector sets it back to false
     * on each user it gets. buildMultipleResult also receives it in confirmUserInfo.
     */
    private var _loadingLive = MutableLiveData<Boolean>()
    var loadingLive: LiveData<Boolean> = _loadingLive
        private set
    private val _confirmEventsLive = MutableLiveData<Event2<Unit>>()
    val confirmEventsLive: LiveData<Event2<Unit>> = _confirmEventsLive

    /**
     * Carries the displayMessage of a failed confirmUserInfo request.
     */
    private val _errorLive = MutableLiveData<Event2<String>>()
    val errorLiveLive: LiveData<Event2<String>> = _errorLive

    /**
     * Holds the photo-sync collector. fetchUser cancels it before launching a new one, so repeated
     * reloads never stack collectors.
     */
    private var userSyncJob: Job? = null

    /**
     * The form starts loading as soon as the ViewModel is built, before any screen asks for it.
     */
    init {
        fetchUser()
    }

    /**
     * The first emitted user seeds the whole form. The collector below then keeps running for as
     * long as viewModelScope lives, and each call to fetchUser replaces the previous one.
     */
    private fun fetchUser() {
        // This runs on the computation dispatcher, so the loading flag is set with postValue
        // rather than value.
        viewModelScope.launch(dispatcherProvider.computation) {
            _loadingLive.postValue(true)
            // Only the first emission is used. If the flow is empty or its first item is null, the
            // form keeps its default empty state.
            getUser().firstOrNull()?.let {
                // The previous state is ignored. A reload replaces the whole form, so any unsaved
                // edits and shown errors are dropped, and each field starts with no error.
                _stateFlow.update { _ ->
                    val infoStatus =
                        isUserProfileEditableUseCase(it) == UserStatus.NOT_LINKED
                    // A missing address turns each address field into an empty string rather than
                    // null, so the length and character checks always get text.
                    UserInfoFormData(
                        photo = it.photo,
                        civility = InputFieldState(it.civility),
                        firstName = InputFieldState(it.firstName),
                        lastName = InputFieldState(it.lastName),
                        birthDate = InputFieldState(it.birthDate),
                        infoEditable = infoStatus,
                        street = InputFieldState(it.address?.street ?: ""),
                        complement = InputFieldState(it.address?.complement ?: ""),
                        complement2 = InputFieldState(it.address?.complement2 ?: ""),
                        complement3 = InputFieldState(it.address?.complement3 ?: ""),
                        city = InputFieldState(it.address?.city ?: ""),
                        postalCode = InputFieldState(it.address?.postalCode ?: ""),
                        mobileNumber = InputFieldState(PhoneNumber(it.mobileNumber.orEmpty())),
                        email = it.email,
                    )
                }
            }

            // Keeps the photo in sync with later user updates
            userSyncJob?.cancel()
            // Later emissions update only the photo, so the fields a user is typing in are never
            // overwritten by user updates.
            userSyncJob = getUser()
                .filterNotNull()
                .onEach {
                    // The photo is compared first so that an unchanged photo does not emit a new
                    // state. The loading flag is still cleared on every emission, including the
                    // first.
                    if (_stateFlow.value.photo != it.photo)
                        _stateFlow.update { state -> state.copy(photo = it.photo) }
                    _loadingLive.postValue(false)
                }.launchIn(viewModelScope)
        }
    }

    /**
     * Each address field is revalidated against its stored value, because validateFieldValue gets
     * no value here. Errors then appear even on fields the user never touched.
     */
    fun validateAddress() {
        _stateFlow.update {
            it.copy(
                street = _stateFlow.value.street.copy(error = validateFieldValue(FormInputId.STREET)),
                complement = _stateFlow.value.complement.copy(error = validateFieldValue(FormInputId.COMPLEMENT)),
                complement2 = _stateFlow.value.complement2.copy(error = validateFieldValue(FormInputId.COMPLEMENT2)),
                complement3 = _stateFlow.value.complement3.copy(error = validateFieldValue(FormInputId.COMPLEMENT3)),
                postalCode = _stateFlow.value.postalCode.copy(error = validateFieldValue(FormInputId.POSTAL_CODE)),
                city = _stateFlow.value.city.copy(error = validateFieldValue(FormInputId.CITY)),
            )
        }
        // listOfNotNull drops the fields that passed, so an empty list means all six address
        // fields are valid.
        if (listOfNotNull(
                _stateFlow.value.street.error,
                _stateFlow.value.complement.error,
                _stateFlow.value.complement2.error,
                _stateFlow.value.complement3.error,
                _stateFlow.value.postalCode.error,
                _stateFlow.value.city.error,
            ).isEmpty()
        ) {
            // Setting value rather than posting it means this method must be called on the main
            // thread.
            _navigationEventsLive.value = Event2(Unit)
        }
    }

    /**
     * Checks civility, first name, last name and birth date the same way. infoEditable is carried
     * over unchanged.
     */
    fun validateIdentity() {
        _stateFlow.update {
            it.copy(
                civility = _stateFlow.value.civility.copy(error = validateFieldValue(FormInputId.CIVILITY)),
                firstName = _stateFlow.value.firstName.copy(error = validateFieldValue(FormInputId.FIRSTNAME)),
                lastName = _stateFlow.value.lastName.copy(error = validateFieldValue(FormInputId.LASTNAME)),
                birthDate = _stateFlow.value.birthDate.copy(error = validateFieldValue(FormInputId.BIRTHDATE)),
                infoEditable = _stateFlow.value.infoEditable,
            )
        }
        if (listOfNotNull(
                _stateFlow.value.civility.error,
                _stateFlow.value.firstName.error,
                _stateFlow.value.lastName.error,
                _stateFlow.value.birthDate.error,
            ).isEmpty()
        ) {
            _navigationEventsLive.value = Event2(Unit)
        }
    }

    /**
     * The PHONE_CODE branch checks the stored national number's characters and then the French
     * mobile rule. The result is stored on mobileNumber before any navigation.
     */
    fun validatePhoneCode() {
        val phoneError = validateFieldValue(FormInputId.PHONE_CODE)
        _stateFlow.update {
            it.copy(mobileNumber = it.mobileNumber.copy(error = phoneError))
        }
        if (phoneError == null) _navigationEventsLive.value = Event2(Unit)
    }

    /**
     * The request body is built from the state at the moment the request block runs, so edits made
     * before that are included.
     */
    fun confirmUserInfo() {
        viewModelScope.buildMultipleResult(
            loadingLiveData = _loadingLive,
        ) {
            setRequestBlock {
                updateUserInfos.updateUser(_stateFlow.value.toUserInfoRequest())
            }
            setSuccessBlock { _ ->
                _confirmEventsLive.value = Event2(Unit)
            }
            // The failure message is shown to the user through errorLiveLive and also logged with
            // its exception.
            setErrorHandler {
                _errorLive.value = Event2(it.displayMessage)
                Logger2.e(it.exception, "error account: ${it.displayMessage}")
            }
        }
    }

    /**
     * With value null, each branch checks the stored value. With a value, it checks that text
     * instead, which lets updateField validate new input before storing it.
     */
    fun validateFieldValue(
        key: FormInputId,
        value: String? = null,
    ): InputError? {
        // For example, the postal code uses 5 as both minimum and maximum. "7500" gives
        // MIN_CHARACTERS_NOT_REACHED, which becomes an error, while "75001" passes.
        val nameMaxLength = 20
        val addressMaxLength = 38
        val postalCodeLength = 5
        return when (key) {
            FormInputId.CIVILITY -> {
                // Civility and birth date are only checked for being present. Their content is
                // never checked here.
                if ((value ?: _stateFlow.value.civility.value) == null) InputError.EMPTY_FIELD else null
            }

            // The character class allows ASCII letters, a set of accented lowercase letters,
            // space, hyphen and apostrophe. Names may have at most 20 characters.
            FormInputId.FIRSTNAME -> {
                toFieldError(
                    regexp = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.firstName.value,
                    maxCharacterCounter = nameMaxLength,
                )
            }

            FormInputId.LASTNAME -> {
                toFieldError(
                    regexp = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.lastName.value,
                    maxCharacterCounter = nameMaxLength,
                )
            }

            FormInputId.BIRTHDATE -> {
                if ((value ?: _stateFlow.value.birthDate.value) == null) InputError.EMPTY_FIELD else null
            }

            // Street and complements use the same class as names plus digits, with a 38-character
            // limit.
            FormInputId.STREET -> {
                toFieldError(
                    regexp = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.street.value,
                    maxCharacterCounter = addressMaxLength,
                )
            }
            // isMandatory is false, so an empty complement passes while any text in it is still
            // checked.
            FormInputId.COMPLEMENT -> {
                toFieldError(
                    regexp = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.complement.value,
                    isMandatory = false,
                    maxCharacterCounter = addressMaxLength,
                )
            }
            FormInputId.COMPLEMENT2 -> {
                toFieldError(
                    regexp = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.complement2.value,
                    isMandatory = false,
                    maxCharacterCounter = addressMaxLength,
                )
            }
            FormInputId.COMPLEMENT3 -> {
                toFieldError(
                    regexp = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.complement3.value,
                    isMandatory = false,
                    maxCharacterCounter = addressMaxLength,
                )
            }

            // Only digits are allowed, and min equals max, so exactly five digits are required.
            FormInputId.POSTAL_CODE -> {
                toFieldError(
                    regexp = Regex("[0-9]"),
                    value = value ?: _stateFlow.value.postalCode.value,
                    maxCharacterCounter = postalCodeLength,
                    minCharacterCounter = postalCodeLength,
                )
            }

            FormInputId.CITY -> {
                // Unlike the street class, the city class admits no digits.
                toFieldError(
                    regexp = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                    value = value ?: _stateFlow.value.city.value,
                    maxCharacterCounter = 50,
                )
            }

            // Allowed characters are digits, plus and whitespace, with no length limit. The French
            // mobile rule runs only when this first check gives no error.
            FormInputId.PHONE_CODE, FormInputId.MOBILE_NUMBER -> {
                var error =
                    toFieldError(
                        regexp = Regex("[\\+0-9\\s]"),
                        value = value ?: _stateFlow.value.mobileNumber.value.nationalNumber,
                    )
                if (error == null) {
                    // A supplied value is paired with the stored country code. Without a value,
                    // the stored PhoneNumber is checked as is.
                    val phoneNumber = value?.let {
                        PhoneNumber(
                            code = _stateFlow.value.mobileNumber.value.country
                                ?.code.orEmpty(),
                            number = it,
                        )
                    } ?: _stateFlow.value.mobileNumber.value
                    error = validatePhoneNumber(phoneNumber)
                }
                error
            }

            else -> null
        }
    }

    /**
     * Filling from a place clears the three complements. Using new InputFieldState objects also
     * clears any errors shown on the six address fields.
     */
    fun updatePoi(poi: Place) {
        _stateFlow.update {
            it.copy(
                street = InputFieldState(poi.address.orEmpty()),
                complement = InputFieldState(""),
                complement2 = InputFieldState(""),
                complement3 = InputFieldState(""),
                postalCode = InputFieldState(poi.zipCode.orEmpty()),
                city = InputFieldState(poi.city.orEmpty()),
            )
        }
    }

    /**
     * The current birth date, possibly null, is passed to loadUserAgeStatus off the main thread.
     */
    fun onArriveRecap() {
        // The birth date is read when the coroutine runs, not when onArriveRecap is called.
        viewModelScope.launch(dispatcherProvider.computation) {
            formState.value.birthDate.value
                .let { loadUserAgeStatus(it) }
        }
    }

    /**
     * Forwards to updateProfile.
     */
    fun onProfileUpdateRequested() {
        updateProfile()
    }

    /**
     * Each branch stores the value and its error in one update, so a field never shows a new value
     * with the old error.
     */
    fun updateField(
        key: FormInputId,
        value: String,
    ) {
        when (key) {
            FormInputId.CIVILITY -> {
                // Only "M" and "F" map to a civility. Any other input stores null with
                // EMPTY_FIELD. A known civility is passed on as text and is only checked for
                // presence, so it always clears the error.
                val civility =
                    when (value) {
                        "M" -> { Civility.M }
                        "F" -> { Civility.F }
                        else -> { null }
                    }
                _stateFlow.update {
                    it.copy(
                        civility =
                            it.civility.copy(
                                value = civility,
                                error = if (civility == null) InputError.EMPTY_FIELD else validateFieldValue(key, civility.toString()),
                            ),
                    )
                }
            }
            FormInputId.FIRSTNAME -> {
                _stateFlow.update {
                    it.copy(
                        firstName = it.firstName.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            FormInputId.LASTNAME -> {
                _stateFlow.update {
                    it.copy(
                        lastName = it.lastName.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }

            // If the text does not parse, the state is left untouched and the old date and error
            // stay. A parsed date is checked as the raw non-null string, so its error is always
            // cleared.
            FormInputId.BIRTHDATE -> {
                value.parseIsoZulu()?.truncateToDay()?.let { date ->
                    _stateFlow.update {
                        it.copy(
                            birthDate = it.birthDate.copy(value = date, error = validateFieldValue(key, value)),
                        )
                    }
                }
            }
            // A blank street resets the three complements to empty with no error. A non-blank
            // street leaves them as they are.
            FormInputId.STREET -> {
                // A blank street also clears the address complements
                _stateFlow.update {
                    it.copy(
                        street = it.street.copy(value = value, error = validateFieldValue(key, value)),
                        complement = if (value.isBlank()) InputFieldState("") else it.complement,
                        complement2 = if (value.isBlank()) InputFieldState("") else it.complement2,
                        complement3 = if (value.isBlank()) InputFieldState("") else it.complement3,
                    )
                }
            }
            FormInputId.COMPLEMENT -> {
                _stateFlow.update {
                    it.copy(
                        complement = it.complement.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            FormInputId.COMPLEMENT2 -> {
                _stateFlow.update {
                    it.copy(
                        complement2 = it.complement2.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            FormInputId.COMPLEMENT3 -> {
                _stateFlow.update {
                    it.copy(
                        complement3 = it.complement3.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            FormInputId.POSTAL_CODE -> {
                _stateFlow.update {
                    it.copy(
                        postalCode = it.postalCode.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            FormInputId.CITY -> {
                _stateFlow.update {
                    it.copy(
                        city = it.city.copy(value = value, error = validateFieldValue(key, value)),
                    )
                }
            }
            // The new country code is paired with the national number already stored. The error is
            // the character check first, and only if that passes, the French mobile rule.
            FormInputId.PHONE_CODE -> {
                val phoneNumber =
                    PhoneNumber(
                        code = value,
                        number = _stateFlow.value.mobileNumber.value.nationalNumber,
                    )
                _stateFlow.update {
                    it.copy(
                        mobileNumber =
                            it.mobileNumber.copy(
                                value = phoneNumber,
                                error =
                                    toFieldError(
                                        regexp = Regex("[\\+0-9\\s]"),
                                        value = phoneNumber.nationalNumber,
                                    ) ?: validatePhoneNumber(phoneNumber),
                            ),
                    )
                }
            }
            // The typed number keeps the current country code. Validation goes through the
            // MOBILE_NUMBER branch, which rebuilds the same pairing from the national number.
            FormInputId.MOBILE_NUMBER -> {
                val phoneNumber =
                    PhoneNumber(
                        code = _stateFlow.value.mobileNumber.value.country?.code.orEmpty(),
                        number = value,
                    )
                _stateFlow.update {
                    it.copy(
                        mobileNumber =
                            it.mobileNumber.copy(
                                value = phoneNumber,
                                error =
                                    validateFieldValue(
                                        FormInputId.MOBILE_NUMBER,
                                        phoneNumber.nationalNumber,
                                    ),
                            ),
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * The loading flag is posted before the coroutine starts, so the screen shows loading right
     * away.
     */
    fun updateProfile() {
        _loadingLive.postValue(true)

        viewModelScope.launch {
            // fetchUser runs only after getUserInfo returns, because both run in order in the same
            // coroutine. The reload then resets the whole form.
            fetchProfile.getUserInfo()
            fetchUser()
        }
    }

    // French numbers must be mobile numbers (+33 6/7 followed by 8 digits)
    private fun validatePhoneNumber(phoneNumber: PhoneNumber): InputError? =
        if (phoneNumber.nationalNumber.isBlank()) {
            // A blank national number yields no error here, so this rule never reports a missing
            // phone number.
            null
        } else if (phoneNumber.isFrench() && !Regex("\\+33[6-7]{1}[0-9]{8}").matches(phoneNumber.fullNumber)) {
            // For example, "+33612345678" matches and passes, while "+33112345678" or a French
            // number with nine digits after the 6 fails.
            InputError.INVALID_INPUT
        } else {
            null
        }

    /**
     * Maps the validator's ValidationResult to the form's InputError. With no regexp given, it
     * falls back to getRegexp.
     */
    fun toFieldError(
        regexp: Regex = getRegexp(),
        value: String,
        isMandatory: Boolean = true,
        maxCharacterCounter: Int? = null,
        minCharacterCounter: Int? = null,
    ): InputError? =
        when (
            validateStr(
                regexp,
                isMandatory,
                value,
                maxCharacterCounter,
                minCharacterCounter,
            )
        ) {
            ValidationResult.EMPTY_FIELD -> {
                InputError.EMPTY_FIELD
            }

            ValidationResult.UNAUTHORIZED_CHARACTER -> {
                InputError.CHARACTER_UNALLOWED
            }

            ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> {
                InputError.SPECIAL_CHARACTER_UNALLOWED
            }

            // Reaching the maximum length is not turned into an error, so it shows as valid.
            ValidationResult.MAX_COUNTER_REACHED -> {
                null
            }

            ValidationResult.MIN_COUNTER_NOT_REACHED -> {
                InputError.MIN_CHARACTERS_NOT_REACHED
            }

            ValidationResult.OK -> {
                null
            }
        }
}
