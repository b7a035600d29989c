package app.maas.form

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maas.booking.MaasRepository
import app.core.LinkOpener
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import illustrations.ErrorViews
import form.InteractionsFetchUseCase
import form.UpdateInteractionUseCase
import itemcontext.CurrentContext
import app.placedetail.ItemDetailContext
import logging.Logger2 as Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.PostLoginFormUseCase
import app.vehicle.InteractionModel
import app.vehicle.InteractionModel.FormModel.ComponentModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel
import androidx.fragment.app.Fragment
import transit.schedule.Place
import providers.UpdateProviderLoginUseCase
import app.feature.modules.loadFragmentClass
import submission.PostCarsharingFormUseCase
import submission.PostRideHailingFormUseCase
import coroutine.multiresult.task
import text.TextValue
import app.util.bundleOf
import app.util.formatWithPattern as format
import app.util.parseDateWithFormat
import viewinfo.ViewInfo
import java.util.Date
import icons.R as IconsR
import resources.R as ResourcesR
import ui.R as UiR

/**
 * Holds the state of one server-described form screen. Construction reads the screen arguments and
 * starts loading the form. The loaded components become ViewInfo groups for the UI. User edits
 * flow back through updateFieldValue and updateViewValue. A submit is sent to the use case that
 * matches the form name.
 */
class FormViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getInteractions: InteractionsFetchUseCase,
    private val updateInteractions: UpdateInteractionUseCase,
    private val postCarsharingForm: PostCarsharingFormUseCase,
    private val postRideHailingForm: PostRideHailingFormUseCase,
    private val postLoginForm: PostLoginFormUseCase,
    private val updateProviderLogin: UpdateProviderLoginUseCase,
    private val maasRepository: MaasRepository,
    private val appNetworkManager: AppNetworkManager,
    private val preferences: SharedPreferences,
    private val openBrowser: LinkOpener,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    /**
     * Only "formName" is required: the !! makes construction throw when it is absent. The caller,
     * date, point of interest and provider id stay null when they were not passed.
     */
    private val formArgs = FormArgs(
        name = savedStateHandle.get<String>("formName")!!,
        callContext = savedStateHandle.get<String>("callContext"),
        date = savedStateHandle.get<String>("date"),
        poi = savedStateHandle.get<Place>("poi"),
        providerId = savedStateHandle.get<String>("providerId")
    )

    /**
     * Assigned only when the initial fetch succeeds. prepareRequest reads it, so a submit must
     * come after a successful load, or the access throws.
     */
    private lateinit var interactionForm: InteractionModel.FormModel

    /**
     * Tracks the initial fetch. Submits report through submitLoading instead, so the two spinners
     * can be shown apart.
     */
    private var _initLoading = MutableLiveData<Boolean>()
    val initLoading: LiveData<Boolean> get() = _initLoading

    private var _submitLoading = MutableLiveData<Boolean>()
    val submitLoading: LiveData<Boolean> get() = _submitLoading

    /**
     * Carries the next screen and its arguments. The fragment is created here from a class name,
     * and the observer only has to show it.
     */
    private var _navigation = MutableLiveData<Event2<Pair<Fragment, Bundle>>>()
    val navigation: LiveData<Event2<Pair<Fragment, Bundle>>> get() = _navigation

    /**
     * Fired in place of a submit when submitOrSearch finds a ride-hailing form whose "from" field
     * already holds an address.
     */
    private var _rideHailingSearch = MutableLiveData<Event2<Unit>>()
    val rideHailingSearch: LiveData<Event2<Unit>> = _rideHailingSearch

    private var _loginSuccess = MutableLiveData<Event2<Unit>>()
    val loginSuccess: LiveData<Event2<Unit>> get() = _loginSuccess

    /**
     * One-shot error messages built by handleFormError. 401, 403 and 470 responses go to
     * unauthorized and forbidden instead.
     */
    private var _errors = MutableLiveData<Event2<FormErrorInfo>>()
    val errors: LiveData<Event2<FormErrorInfo>> get() = _errors

    private var _forbidden = MutableLiveData<Event2<Unit>>()
    val forbidden: LiveData<Event2<Unit>> get() = _forbidden

    private var _unauthorized = MutableLiveData<Event2<Unit>>()
    val unauthorized: LiveData<Event2<Unit>> get() = _unauthorized

    /**
     * One GroupInfo per form section. updateViewValue rewrites it when a pre-filled or picked
     * value must appear on screen.
     */
    private var _formViews = MutableLiveData<List<ViewInfo>>()
    val formViews: LiveData<List<ViewInfo>> get() = _formViews

    private var _viewName = MutableLiveData<Event2<String>>()
    val viewName: LiveData<Event2<String>> get() = _viewName

    private var _mainActionButton = MutableLiveData<ViewInfo.ButtonInfo>()
    val mainActionButton: LiveData<ViewInfo.ButtonInfo> get() = _mainActionButton

    /**
     * Every component of the loaded form, in section order. getFields derives the submit fields
     * from this set, so it must be refilled before any field lookup. A linked set keeps insertion
     * order, while components that are equal collapse into one entry.
     */
    private val components = mutableSetOf<ComponentModel>()

    init {
        println("init putain")
        println("what is getInteractions ? $getInteractions")
        println("what is context ? $coroutinesDispatcherProvider")
        // Fetches the form for the given name and provider on the io dispatcher, with initLoading
        // set for the duration. A success stores and maps the form; a failure goes through the
        // shared error mapping.
        viewModelScope.task(loading = _initLoading, context = coroutinesDispatcherProvider.io) {
            request {
                println("Getting interactions")
                getInteractions(formArgs.name, formArgs.providerId)
            }
            onSuccess { interaction ->
                println("interactions successful")
                // The form is kept before the views are built, because prepareRequest later writes
                // field values back into this same object.
                interactionForm = interaction as InteractionModel.FormModel
                onInteraction(interaction)
            }
            onFailure { error ->
                handleFormError(error)
            }
        }
    }

    /**
     * OPEN_URL opens the button's url and does nothing when it has none. SUBMIT runs the full
     * submit path directly, without the ride-hailing search check in submitOrSearch.
     */
    fun onButtonClick(context: Context, buttonInfo: ViewInfo.ButtonInfo) {
        when (buttonInfo.type) {
            ViewInfo.ButtonInfo.Type.OPEN_URL -> {
                buttonInfo.url?.let { url -> openBrowser.openLink(context, url) }
            }

            ViewInfo.ButtonInfo.Type.SUBMIT -> {
                onFormSubmit()
            }
        }
    }

    /**
     * Sorts a failed request first by HTTP code, then by error type or exception. For example,
     * code 400 with type "MINIMUM_DEPARTURE_TOO_SOON" and no body shows error_occurred. The same
     * code with another type and no body shows generic_error.
     */
    private fun handleFormError(error: Result.Error) {
        println("nope, error in form: $error")
        when (error.code) {
            401 -> _unauthorized.value = Event2(Unit)

            403, 470 -> _forbidden.value = Event2(Unit)

            400 -> {
                val errorInfo = when (error.type) {
                    "SAME_ORIGIN_DESTINATION" -> {
                        // This case ignores the response body and always shows the fixed
                        // same-origin message.
                        FormErrorInfo(TextValue(ResourcesR.string.same_origin_destination)) { context ->
                            ErrorViews.create(context)
                        }
                    }

                    "MINIMUM_DEPARTURE_TOO_SOON" -> {
                        FormErrorInfo(
                            error.body?.let { TextValue(it) } ?: TextValue(ResourcesR.string.error_occurred)
                        ) { context ->
                            ErrorViews.create(context)
                        }
                    }

                    else -> {
                        FormErrorInfo(error.body?.let { TextValue(it) } ?: TextValue(UiR.string.generic_error)) { context ->
                            ErrorViews.create(context)
                        }
                    }
                }
                _errors.value = Event2(errorInfo)
            }

            else -> {
                // Any code other than 400, 401, 403 and 470 ends here, including failures with no
                // HTTP code at all. The choice then rests on the exception.
                val errorInfo = when (error.exception) {
                    is FormException -> {
                        // Raised by collectFormValues when a required field is empty. No error
                        // view builder is passed here, unlike the no-data case.
                        FormErrorInfo(TextValue(UiR.string.generic_error))
                    }

                    is NoDataException -> {
                        FormErrorInfo(TextValue(ResourcesR.string.no_data_available)) { context ->
                            ErrorViews.create(context)
                        }
                    }

                    else -> {
                        FormErrorInfo(TextValue(ResourcesR.string.error_occurred))
                    }
                }

                _errors.value = Event2(errorInfo)
            }
        }
    }

    /**
     * The field values are written back and the form saved before the request, so the sent values
     * match what was stored. The form name picks the request; an unknown name is only logged, and
     * nothing is sent.
     */
    fun onFormSubmit(): Job = viewModelScope.launch(coroutinesDispatcherProvider.io) {
        prepareRequest()
        when (formArgs.name) {
            "search-car-sharing" -> onCarsharingFormSubmit()
            "search-ride-hailing" -> onRideHailingFormSubmit()
            "basic-login-form" -> onLoginFormSubmit()
            else -> Logger.e(IllegalStateException("Form : ${formArgs.name} does not have an action"))
        }
    }

    private fun onCarsharingFormSubmit() {
        viewModelScope.task(loading = _submitLoading, context = coroutinesDispatcherProvider.io) {
            request {
                // collectFormValues runs inside the request. A missing required field therefore
                // surfaces as a failure and goes through handleFormError.
                postCarsharingForm(collectFormValues())
            }
            onSuccess {
                // This preference picks the map result screen; when it is unset, the list screen
                // is used.
                val showMap = preferences.getBoolean("pref_maas_car_result_fragment", false)
                _navigation.value = Event2(
                    if (showMap) {
                        // By class name as below: the map screen stays out of the build (README).
                        loadFragmentClass("com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarVehicleMapFragment")
                            .newInstance() to bundleOf("callContext" to formArgs.callContext, "date" to formArgs.date)
                    } else {
                        // Unlike the map screen, the list screen also receives the FORM origin as
                        // its currentContext.
                        loadFragmentClass("com.is.android.views.serveractionviews.carvehicledetail.list.CarVehicleListFragment")
                            .newInstance() to bundleOf(
                            "currentContext" to CurrentContext.Origin.FORM,
                            "callContext" to formArgs.callContext,
                            "date" to formArgs.date
                        )
                    }
                )
            }
            onFailure { error ->
                handleFormError(error)
            }
        }
    }

    private fun onLoginFormSubmit() {
        viewModelScope.task(loading = _submitLoading, context = coroutinesDispatcherProvider.io) {
            request {
                // A login form needs a provider id; without one the !! throws inside the request.
                postLoginForm(formArgs.providerId!!, collectFormValues())
            }
            onSuccess {
                // Success is announced first, and then the provider is recorded as logged in.
                _loginSuccess.value = Event2(Unit)
                setLoginMadeFor(formArgs.providerId)
            }
            onFailure { error ->
                handleFormError(error)
            }
        }
    }

    private fun onRideHailingFormSubmit() {
        viewModelScope.task(loading = _submitLoading, context = coroutinesDispatcherProvider.io) {
            request {
                postRideHailingForm(collectFormValues())
            }
            // The id returned by the request opens the item detail screen as a TAXI form item.
            onSuccess { itemId ->
                _navigation.value = Event2(
                    loadFragmentClass("com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment")
                        .newInstance() to bundleOf(
                        "itemContext" to ItemDetailContext.Form(itemId, ItemDetailContext.Form.Type.TAXI),
                        "callContext" to formArgs.callContext,
                        "date" to formArgs.date
                    )
                )
            }
            onFailure { error ->
                handleFormError(error)
            }
        }
    }

    /**
     * Runs without a loading flag and has no failure handler, so the user sees no result of this
     * call. A null provider skips it.
     */
    private fun setLoginMadeFor(provider: String?) {
        if (provider != null) {
            viewModelScope.task(context = coroutinesDispatcherProvider.io) {
                request {
                    updateProviderLogin(provider)
                }
            }
        }
    }

    /**
     * Turns one component into the view it needs. Hidden components return null, and so do icons
     * whose provider has no brand entry. Those are dropped by the mapNotNull in onInteraction.
     */
    private fun ComponentModel.mapToViewInfo(): ViewInfo? = when (this) {
        is ComponentModel.LocalisationInputModel -> {
            // The origin is the field the ride-hailing search reads as "from" (submitOrSearch).
            val isOrigin = field.path == "from"
            // The point of interest passed to the screen is put on every address view, both origin
            // and destination.
            ViewInfo.AddressInfo(
                hint = property.placeholder,
                icon = if (isOrigin) ResourcesR.drawable.ic_origin else IconsR.drawable.ic_destination,
                id = field.path,
                isOrigin = isOrigin,
                place = formArgs.poi
            )
        }

        is ComponentModel.TextInputModel -> {
            ViewInfo.TextInfo(
                hint = property.placeholder,
                id = field.path,
                inputType = property.keyboardType
            )
        }

        is ComponentModel.DateRangeModel -> {
            // The field's value must already be a Date. It serves as both the shown date and the
            // minimum, so the user cannot pick a date earlier than the initial one. A missing
            // interval becomes 0.
            val fromData = ViewInfo.DateRangeInfo.Data(
                date = startDate.second.value as Date,
                label = startDate.first.placeholder,
                minDate = startDate.second.value as Date,
                interval = startDate.first.minDelta ?: 0,
                id = startDate.second.path
            )
            // The end date follows the same rules as the start, with its own minimum, label and
            // interval.
            val toData = ViewInfo.DateRangeInfo.Data(
                date = endDate.second.value as Date,
                label = endDate.first.placeholder,
                minDate = endDate.second.value as Date,
                interval = endDate.first.minDelta ?: 0,
                id = endDate.second.path
            )
            ViewInfo.DateRangeInfo(fromData, toData)
        }

        is ComponentModel.StepperModel -> {
            // Starts at the initial value, or at the minimum when no initial value is given.
            ViewInfo.StepperInfo(
                value = property.initialValue ?: property.minValue,
                label = text,
                min = property.minValue,
                max = property.maxValue,
                id = field.path
            )
        }

        is ComponentModel.ButtonModel -> {
            // The action text is matched to the enum by upper case, so "open_url" becomes
            // OPEN_URL. Any other text makes Enum.valueOf throw.
            ViewInfo.ButtonInfo(
                text = text,
                type = ViewInfo.ButtonInfo.Type.valueOf(action.action.uppercase()),
                url = action.url
            )
        }

        is ComponentModel.DatePickerModel -> {
            // As with date ranges, the field's current Date is both the shown date and the
            // earliest date allowed.
            ViewInfo.DatePickerInfo(
                ViewInfo.DatePickerInfo.Data(
                    date = startDate.second.value as Date,
                    label = startDate.first.placeholder,
                    minDate = startDate.second.value as Date,
                    id = startDate.second.path
                )
            )
        }

        is ComponentModel.CheckboxModel -> {
            // The field value must be an Int: 1 means checked, and any other number means
            // unchecked.
            ViewInfo.CheckboxInfo(field.path, label, (field.value as Int) == 1)
        }

        is ComponentModel.IconModel -> {
            // Looks up the brand under the form's provider id. The logo url must be present, and a
            // missing name becomes an empty string.
            appNetworkManager.network.brands[formArgs.providerId]?.let { operator ->
                ViewInfo.ProviderInfo(operator.logoUrl!!, operator.name ?: "")
            }
        }

        is ComponentModel.HiddenModel -> null

        is ComponentModel.SelectModel -> {
            // The component-level placeholder and the property placeholder are passed as separate
            // values, and each option keeps its label and value.
            ViewInfo.SelectInfo(
                field.path,
                placeholder,
                property.placeholder,
                property.options.map { entry -> ViewInfo.SelectInfo.Option(entry.label, entry.value) }
            )
        }
    }

    /**
     * Returns a new list in which only the view whose id matches receives the value. Address views
     * accept only a Place and date pickers only a Date; any other value type leaves the view
     * unchanged. Groups are searched recursively, so nested views are reached.
     */
    private fun updateViewInfos(
        formViews: List<ViewInfo>,
        id: String,
        value: Any?
    ): List<ViewInfo> =
        formViews.map { view ->
            when (view) {
                is ViewInfo.AddressInfo -> {
                    (value as? Place)?.let { place ->
                        if (view.id == id) {
                            // Builds the text as "label|latitude,longitude". For example, a place
                            // labelled Home at 48.85, 2.35 gives "Home|48.85,2.35".
                            view.copy(
                                text = "${place.label}|${place.latLng.latitude},${place.latLng.longitude}",
                                place = place
                            )
                        } else {
                            view
                        }
                    } ?: view
                }

                is ViewInfo.DatePickerInfo -> {
                    (value as? Date)?.let { date ->
                        if (view.data.id == id) {
                            view.copy(data = view.data.copy(date = date))
                        } else {
                            view
                        }
                    } ?: view
                }

                is ViewInfo.GroupInfo -> {
                    view.copy(viewInfos = updateViewInfos(view.viewInfos, id, value))
                }

                else -> view
            }
        }

    /**
     * Copies each field value from the collected fields onto the matching field in
     * interactionForm, then persists the whole form under its name.
     */
    private suspend fun prepareRequest() {
        val fields = getFields()

        fields.forEach { it.path }

        // Gives the field the value of the collected field with the same id
        fun restore(field: FieldModel) {
            // Matches by path and takes the first field found. When no field has that path, the
            // value becomes null.
            field.value = fields.firstOrNull { it.path == field.path }?.value
        }

        interactionForm.sections.forEach { row ->
            row.components.forEach { component ->
                when (component) {
                    is ComponentModel.HiddenModel, is ComponentModel.IconModel, is ComponentModel.ButtonModel -> Unit

                    is ComponentModel.CheckboxModel -> restore(component.field)

                    is ComponentModel.DatePickerModel -> restore(component.startDate.second)

                    is ComponentModel.SelectModel -> restore(component.field)

                    is ComponentModel.LocalisationInputModel -> restore(component.field)

                    is ComponentModel.DateRangeModel -> {
                        restore(component.startDate.second)
                        restore(component.endDate.second)
                    }

                    is ComponentModel.StepperModel -> restore(component.field)

                    is ComponentModel.TextInputModel -> restore(component.field)
                }
            }
        }

        // Stores the form with its latest values under the form's name.
        updateInteractions(formArgs.name, interactionForm)
    }

    /**
     * Changes only the submit model; the shown view is updated separately through updateViewValue.
     * An unknown id is ignored.
     */
    fun updateFieldValue(id: String, newValue: Any) {
        getFields().firstOrNull { it.path == id }?.value = newValue
    }

    fun updateViewValue(id: String, value: Any?) {
        // Before any views exist the list becomes empty, so the value is dropped rather than kept
        // for later.
        _formViews.value = _formViews.value?.let { updateViewInfos(it, id, value) } ?: emptyList()
    }

    /**
     * For the ride-hailing form, a "from" value of type FromTo starts a search instead of a
     * submit. Any other form, or a missing origin, submits.
     */
    fun submitOrSearch() {
        val fromValue = getFields().firstOrNull { it.path == "from" }?.value as? FieldModel.FromTo
        val isRideHailing = formArgs.name == "search-ride-hailing"

        if (fromValue != null && isRideHailing) {
            _rideHailingSearch.value = Event2(Unit)
            return
        }
        onFormSubmit()
    }

    /**
     * Rebuilds the component set and all views from a fetched interaction. Pre-filling runs only
     * after both are in place. It finds fields through getFields and rewrites the posted view
     * list, so doing it first would change nothing.
     */
    private fun onInteraction(interaction: InteractionModel) {
        components.clear()
        (interaction as? InteractionModel.FormModel)?.let { form ->
            println("Did post the new view name: ${form.title}")
            // The form title is posted first, as the screen name.
            _viewName.value = Event2(form.title)
            _formViews.value = form.sections.map { row ->
                ViewInfo.GroupInfo(
                    title = row.title,
                    viewInfos = row.components.mapNotNull { component ->
                        components.add(component)
                        // Each component is recorded for getFields, even when it produces no view,
                        // such as a hidden field.
                        component.mapToViewInfo()
                    }
                )
            }
            // The form's own button becomes the main action only if it maps to a ButtonInfo;
            // anything else is logged.
            form.button?.mapToViewInfo()?.let { mainAction ->
                if (mainAction is ViewInfo.ButtonInfo) {
                    _mainActionButton.value = mainAction
                } else {
                    Logger.e(Exception("MainActionViewInfo was not of button type"))
                }
            }
        }

        (interaction as? InteractionModel.FormModel)?.let { form ->
            form.sections.forEach { row ->
                row.components.forEach { component ->
                    when (component) {
                        is ComponentModel.LocalisationInputModel -> prefillField(component.field)
                        is ComponentModel.DatePickerModel -> prefillField(component.startDate.second)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Only address and date-picker fields are pre-filled, from values passed to the screen. Each
     * one updates both the submit value and the shown view. runCatching makes any failure inside
     * skip the pre-fill instead of crashing. Because runCatching is inline, each bare return
     * leaves prefillField.
     */
    private fun prefillField(field: FieldModel) {
        runCatching {
            // Values given to the screen under this key fill the field in advance
            val preFillKey = "INTENT_PRE_FILL_" + field.path
            // Checking for the key first keeps fields without a passed value untouched.
            if (!savedStateHandle.contains(preFillKey)) return
            val obj = savedStateHandle.get<Any>(preFillKey) ?: return
            when (field.type) {
                FieldModel.FieldType.ADDRESS -> {
                    (obj as? Place)?.let { place ->
                        updateFieldValue(
                            field.path,
                            FieldModel.FromTo(
                                name = place.name,
                                address = place.address,
                                latitude = place.latLng.latitude,
                                longitude = place.latLng.longitude
                            )
                        )
                        // The view receives the Place itself, while the field receives its FromTo
                        // form. That matches what updateViewInfos and collectFormValues each
                        // expect.
                        updateViewValue(field.path, place)
                    }
                }

                // A string that does not parse as the field's date is skipped.
                FieldModel.FieldType.DATE -> {
                    (obj as? String)?.parseDateWithFormat(field.format ?: "yyyy-MM-dd'T'HH:mm:ssZ")?.let { parsedDate ->
                        updateFieldValue(field.path, parsedDate)
                        updateViewValue(field.path, parsedDate)
                    }
                }

                else -> return
            }
        }
    }

    /**
     * Flattens the components into their value fields, in component order. A date range gives two
     * fields: start, then end. Hidden fields are included, so they are sent even though they have
     * no view. Buttons and icons carry no field and are only logged.
     */
    private fun getFields(): List<FieldModel> {
        val result = mutableListOf<FieldModel>()
        components.forEach { component ->
            when (component) {
                is ComponentModel.LocalisationInputModel -> {
                    result.add(component.field)
                }

                is ComponentModel.DateRangeModel -> {
                    result.add(component.startDate.second)
                    result.add(component.endDate.second)
                }

                is ComponentModel.StepperModel -> {
                    result.add(component.field)
                }

                is ComponentModel.HiddenModel -> {
                    result.add(component.field)
                }

                is ComponentModel.DatePickerModel -> {
                    result.add(component.startDate.second)
                }

                is ComponentModel.CheckboxModel -> {
                    result.add(component.field)
                }

                is ComponentModel.TextInputModel -> {
                    result.add(component.field)
                }

                is ComponentModel.SelectModel -> {
                    result.add(component.field)
                }

                is ComponentModel.ButtonModel, is ComponentModel.IconModel -> {
                    Logger.warn("Nothing can be done with $component")
                }
            }
        }
        return result
    }

    /**
     * Builds the request body from every field, keyed by path. A required field with a null value
     * stops the build with FormException. Any other field whose converted value is null is left
     * out.
     */
    @Throws(FormException::class)
    fun collectFormValues(): HashMap<String, Any> {
        val result = HashMap<String, Any>()

        getFields().forEach { promptField ->
            if (promptField.required && promptField.value == null) {
                Logger.warn("Required field is missing : $promptField")
                throw FormException()
            }

            // A multiple field must hold a String, which is split at commas: "a,b" becomes ["a",
            // "b"].
            val correctValue = if (promptField.multiple) {
                (promptField.value as String).split(',')
            } else {
                when (promptField.type) {
                    FieldModel.FieldType.ADDRESS -> {
                        // Address fields are sent as the FromTo object set by pre-fill or input.
                        promptField.value as FieldModel.FromTo?
                    }

                    FieldModel.FieldType.DATE -> {
                        // A date is sent as text in the field's format, or in the default one. A
                        // null date gives null, so the field is omitted.
                        val value = promptField.value as Date?
                        value?.format(promptField.format ?: "yyyy-MM-dd'T'HH:mm:ssZ")
                    }

                    FieldModel.FieldType.OTHER -> {
                        promptField.value
                    }
                }
            }

            correctValue?.let {
                result[promptField.path] = it
            }
        }

        return result
    }

    /**
     * Provider data is refreshed only after the login form. It runs in viewModelScope, with no
     * loading flag and no error handling here.
     */
    fun refreshMaasData() {
        if (formArgs.name == "basic-login-form") {
            viewModelScope.launch { maasRepository.refreshProviders() }
        }
    }
}
