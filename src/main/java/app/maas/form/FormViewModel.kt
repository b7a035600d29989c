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
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarVehicleMapFragment
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import illustrations.ErrorViews
import form.InteractionsFetchUseCase
import form.UpdateInteractionUseCase
import itemcontext.CurrentContext
import app.placedetail.ItemDetailContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.PostLoginFormUseCase
import app.vehicle.InteractionModel
import app.vehicle.InteractionModel.FormModel.ComponentModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.FieldModel
import app.bottombar.NavFragment
import transit.schedule.Place
import providers.UpdateProviderLoginUseCase
import reflection.loadFragmentClass
import submission.PostCarsharingFormUseCase
import submission.PostRideHailingFormUseCase
import tasks.task
import text.TextValue
import utils.bundleOf
import utils.format
import utils.toDate
import viewinfo.ViewInfo
import java.util.Date
import icons.R as IconsR
import resources.R as ResourcesR
import ui.R as UiR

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
     * Only formName is mandatory: a missing key throws here, when the ViewModel is built. The
     * other arguments may be null.
     */
    private val formArgs = FormArgs(
        name = savedStateHandle.get<String>("formName")!!,
        callContext = savedStateHandle.get<String>("callContext"),
        date = savedStateHandle.get<String>("date"),
        poi = savedStateHandle.get<Place>("poi"),
        providerId = savedStateHandle.get<String>("providerId")
    )

    /**
     * Assigned only when the initial fetch succeeds. Anything that reads it before that, such as
     * prepareRequest on an early submit, throws UninitializedPropertyAccessException.
     */
    private lateinit var interactionForm: InteractionModel.FormModel

    private var _initLoading = MutableLiveData<Boolean>()
    val initLoading: LiveData<Boolean> get() = _initLoading

    private var _submitLoading = MutableLiveData<Boolean>()
    val submitLoading: LiveData<Boolean> get() = _submitLoading

    private var _navigation = MutableLiveData<Event2<Pair<NavFragment, Bundle>>>()
    val navigation: LiveData<Event2<Pair<NavFragment, Bundle>>> get() = _navigation

    private var _rideHailingSearch = MutableLiveData<Event2<Unit>>()
    val rideHailingSearch: LiveData<Event2<Unit>> = _rideHailingSearch

    private var _loginSuccess = MutableLiveData<Event2<Unit>>()
    val loginSuccess: LiveData<Event2<Unit>> get() = _loginSuccess

    private var _errors = MutableLiveData<Event2<FormErrorInfo>>()
    val errors: LiveData<Event2<FormErrorInfo>> get() = _errors

    private var _forbidden = MutableLiveData<Event2<Unit>>()
    val forbidden: LiveData<Event2<Unit>> get() = _forbidden

    private var _unauthorized = MutableLiveData<Event2<Unit>>()
    val unauthorized: LiveData<Event2<Unit>> get() = _unauthorized

    private var _formViews = MutableLiveData<List<ViewInfo>>()
    val formViews: LiveData<List<ViewInfo>> get() = _formViews

    private var _viewName = MutableLiveData<Event2<String>>()
    val viewName: LiveData<Event2<String>> get() = _viewName

    private var _mainActionButton = MutableLiveData<ViewInfo.ButtonInfo>()
    val mainActionButton: LiveData<ViewInfo.ButtonInfo> get() = _mainActionButton

    /**
     * Holds every component of the loaded form, including hidden ones that are never displayed.
     * getFields reads from here, so field lookups find nothing until onInteraction has run.
     */
    private val components = mutableSetOf<ComponentModel>()

    init {
        println("init putain")
        println("what is getInteractions ? $getInteractions")
        println("what is context ? $coroutinesDispatcherProvider")
        viewModelScope.task(loading = _initLoading, context = coroutinesDispatcherProvider.io) {
            request {
                println("Getting interactions")
                getInteractions(formArgs.name, formArgs.providerId)
            }
            onSuccess { interaction ->
                println("interactions successful")
                // Only a FormModel is accepted here; any other interaction type makes this cast
                // throw before onInteraction runs.
                interactionForm = interaction as InteractionModel.FormModel
                onInteraction(interaction)
            }
            onFailure { error ->
                handleFormError(error)
            }
        }
    }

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

    private fun handleFormError(error: Result.Error) {
        println("nope, error in form: $error")
        when (error.code) {
            // 401 and 403/470 only fire their events. A 400 is told apart by error.type, and any
            // other code by the exception type.
            401 -> _unauthorized.value = Event2(Unit)

            403, 470 -> _forbidden.value = Event2(Unit)

            400 -> {
                val errorInfo = when (error.type) {
                    "SAME_ORIGIN_DESTINATION" -> {
                        // This case always shows the fixed string and ignores error.body. The next
                        // case prefers the body, with error_occurred as fallback, and the default
                        // case falls back to generic_error.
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
                val errorInfo = when (error.exception) {
                    is FormException -> {
                        // FormException is what collectFormValues throws for a missing required
                        // field. It gets the generic message and no error view builder.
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
     * prepareRequest runs first, so the current field values are written back into interactionForm
     * and stored before the form-specific post. An unknown form name is only logged and nothing is
     * sent.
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
                postCarsharingForm(collectFormValues())
            }
            onSuccess {
                // The preference defaults to false, which shows the list fragment.
                val showMap = preferences.getBoolean("pref_maas_car_result_fragment", false)
                _navigation.value = Event2(
                    if (showMap) {
                        CarVehicleMapFragment.newInstance(formArgs.callContext, formArgs.date) to bundleOf()
                    } else {
                        // Loaded by class name at runtime, so renaming or moving that class fails
                        // only when this branch runs.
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
                // The login form needs providerId as an argument; without it this throws.
                postLoginForm(formArgs.providerId!!, collectFormValues())
            }
            onSuccess {
                _loginSuccess.value = Event2(Unit)
                // Does nothing when providerId is null.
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
     * Returns null for hidden fields, and for icons whose provider has no brand entry. mapNotNull
     * drops these from the views, but they stay in components, so hidden fields are still
     * submitted.
     */
    private fun ComponentModel.mapToViewInfo(): ViewInfo? = when (this) {
        is ComponentModel.LocalisationInputModel -> {
            val originKind = ComponentModel.LocalisationInputModel.Settings.originKind
            ViewInfo.AddressInfo(
                hint = settings.label,
                icon = if (settings.kind == originKind) ResourcesR.drawable.ic_origin else IconsR.drawable.ic_destination,
                id = promptField.id,
                isOrigin = settings.kind == originKind,
                place = formArgs.poi
            )
        }

        is ComponentModel.TextInputModel -> {
            ViewInfo.TextInfo(
                hint = settings.hint,
                id = promptField.id,
                inputType = settings.inputType
            )
        }

        is ComponentModel.DateRangeModel -> {
            // promptField.value must already be a Date. It serves as both the shown date and the
            // minimum, so the user cannot pick a date earlier than the initial one. A missing
            // interval becomes 0.
            val fromData = ViewInfo.DateRangeInfo.Data(
                date = from.promptField.value as Date,
                label = from.settings.label,
                minDate = from.promptField.value as Date,
                interval = from.settings.interval ?: 0,
                id = from.promptField.id
            )
            val toData = ViewInfo.DateRangeInfo.Data(
                date = to.promptField.value as Date,
                label = to.settings.label,
                minDate = to.promptField.value as Date,
                interval = to.settings.interval ?: 0,
                id = to.promptField.id
            )
            ViewInfo.DateRangeInfo(fromData, toData)
        }

        is ComponentModel.StepperModel -> {
            // Starts at range.initial, or at range.min when no initial value is given.
            ViewInfo.StepperInfo(
                value = range.initial ?: range.min,
                label = label,
                min = range.min,
                max = range.max,
                id = promptField.id
            )
        }

        is ComponentModel.ButtonModel -> {
            ViewInfo.ButtonInfo(
                text = text,
                type = ViewInfo.ButtonInfo.Type.valueOf(action.type.uppercase()),
                url = action.url
            )
        }

        is ComponentModel.DatePickerModel -> {
            ViewInfo.DatePickerInfo(
                ViewInfo.DatePickerInfo.Data(
                    date = input.promptField.value as Date,
                    label = input.settings.label,
                    minDate = input.promptField.value as Date,
                    id = input.promptField.id
                )
            )
        }

        is ComponentModel.CheckboxModel -> {
            // The checkbox value must be an Int; only 1 counts as checked.
            ViewInfo.CheckboxInfo(promptField.id, label, (promptField.value as Int) == 1)
        }

        is ComponentModel.IconModel -> {
            // Requires a logoUrl for the brand; a missing name becomes an empty string.
            appNetworkManager.network.brands[formArgs.providerId]?.let { operator ->
                ViewInfo.ProviderInfo(operator.logoUrl!!, operator.name ?: "")
            }
        }

        is ComponentModel.HiddenModel -> null

        is ComponentModel.SelectModel -> {
            ViewInfo.SelectInfo(
                promptField.id,
                options.title,
                label,
                options.placeholder,
                options.entries.map { entry -> ViewInfo.SelectInfo.Option(entry.label, entry.value) }
            )
        }
    }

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
                            // The text packs label and coordinates, e.g. "Home|48.85,2.35" for
                            // label Home at 48.85, 2.35.
                            view.copy(
                                text = "${place.label}|${place.location.lat},${place.location.lon}",
                                place = place
                            )
                        } else {
                            view
                        }
                    } ?: view
                }

                is ViewInfo.DatePickerInfo -> {
                    (value as? Date)?.let { date ->
                        view.copy(data = view.data.copy(date = date))
                    } ?: view
                }

                is ViewInfo.GroupInfo -> {
                    // Rows are wrapped in GroupInfo, so the update recurses into each group's
                    // views.
                    view.copy(viewInfos = updateViewInfos(view.viewInfos, id, value))
                }

                else -> view
            }
        }

    /**
     * Copies each collected value back onto the form's field with the same id, then stores the
     * whole form under its name through updateInteractions.
     */
    private suspend fun prepareRequest() {
        val fields = getFields()

        fields.forEach { it.id }

        // Gives the field the value of the collected field with the same id
        fun restore(field: FieldModel) {
            field.value = fields.firstOrNull { it.id == field.id }?.value
        }

        interactionForm.rows.forEach { row ->
            row.components.forEach { component ->
                when (component) {
                    is ComponentModel.HiddenModel, is ComponentModel.IconModel, is ComponentModel.ButtonModel -> Unit

                    is ComponentModel.CheckboxModel -> restore(component.promptField)

                    is ComponentModel.DatePickerModel -> restore(component.input.promptField)

                    is ComponentModel.SelectModel -> restore(component.promptField)

                    is ComponentModel.LocalisationInputModel -> restore(component.promptField)

                    is ComponentModel.DateRangeModel -> {
                        restore(component.from.promptField)
                        restore(component.to.promptField)
                    }

                    is ComponentModel.StepperModel -> restore(component.promptField)

                    is ComponentModel.TextInputModel -> restore(component.promptField)
                }
            }
        }

        updateInteractions(formArgs.name, interactionForm)
    }

    fun updateFieldValue(id: String, newValue: Any) {
        // An unknown id is silently ignored.
        getFields().firstOrNull { it.id == id }?.value = newValue
    }

    fun updateViewValue(id: String, value: Any?) {
        // When no views have been posted yet, the result is an empty list.
        _formViews.value = _formViews.value?.let { updateViewInfos(it, id, value) } ?: emptyList()
    }

    fun submitOrSearch() {
        // For ride hailing, once "from" holds a FromTo address, this emits a search event instead
        // of submitting. Every other case submits.
        val fromValue = getFields().firstOrNull { it.id == "from" }?.value as? FieldModel.FromTo
        val isRideHailing = formArgs.name == "search-ride-hailing"

        if (fromValue != null && isRideHailing) {
            _rideHailingSearch.value = Event2(Unit)
            return
        }
        onFormSubmit()
    }

    private fun onInteraction(interaction: InteractionModel) {
        // Cleared so a reloaded form does not keep the components of the previous one.
        components.clear()
        (interaction as? InteractionModel.FormModel)?.let { form ->
            println("Did post the new view name: ${form.name}")
            _viewName.value = Event2(form.name)
            // Views must be posted before the prefill loop below, because updateViewValue maps
            // over _formViews.value and would otherwise produce an empty list.
            _formViews.value = form.rows.map { row ->
                ViewInfo.GroupInfo(
                    title = row.title,
                    viewInfos = row.components.mapNotNull { component ->
                        components.add(component)
                        component.mapToViewInfo()
                    }
                )
            }
            // The main action must map to a ButtonInfo; any other view type is only logged and no
            // button is shown.
            form.mainAction?.mapToViewInfo()?.let { mainAction ->
                if (mainAction is ViewInfo.ButtonInfo) {
                    _mainActionButton.value = mainAction
                } else {
                    Logger.e(Exception("MainActionViewInfo was not of button type"))
                }
            }
        }

        (interaction as? InteractionModel.FormModel)?.let { form ->
            form.rows.forEach { row ->
                row.components.forEach { component ->
                    when (component) {
                        is ComponentModel.LocalisationInputModel -> prefillField(component.promptField)
                        is ComponentModel.DatePickerModel -> prefillField(component.input.promptField)
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun prefillField(field: FieldModel) {
        // runCatching swallows any failure, for example a cast or parse error, so a bad prefill
        // value leaves the field empty rather than failing the screen.
        runCatching {
            // Values given to the screen under this key fill the field in advance
            val preFillKey = "INTENT_PRE_FILL_" + field.id
            if (!savedStateHandle.contains(preFillKey)) return
            // A key present with a null value is treated like a missing key.
            val obj = savedStateHandle.get<Any>(preFillKey) ?: return
            when (field.type) {
                FieldModel.FieldType.ADDRESS -> {
                    (obj as? Place)?.let { place ->
                        updateFieldValue(
                            field.id,
                            FieldModel.FromTo(
                                name = place.name,
                                address = place.address,
                                latitude = place.location.lat,
                                longitude = place.location.lon
                            )
                        )
                        updateViewValue(field.id, place)
                    }
                }

                // A string that toDate cannot turn into a date is skipped.
                FieldModel.FieldType.DATE -> {
                    (obj as? String)?.toDate()?.let { parsedDate ->
                        updateFieldValue(field.id, parsedDate)
                        updateViewValue(field.id, parsedDate)
                    }
                }

                else -> return
            }
        }
    }

    /**
     * Order follows the components set. Buttons and icons carry no field and are only logged.
     */
    private fun getFields(): List<FieldModel> {
        val result = mutableListOf<FieldModel>()
        components.forEach { component ->
            when (component) {
                is ComponentModel.LocalisationInputModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.DateRangeModel -> {
                    result.add(component.from.promptField)
                    result.add(component.to.promptField)
                }

                is ComponentModel.StepperModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.HiddenModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.DatePickerModel -> {
                    result.add(component.input.promptField)
                }

                is ComponentModel.CheckboxModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.TextInputModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.SelectModel -> {
                    result.add(component.promptField)
                }

                is ComponentModel.ButtonModel, is ComponentModel.IconModel -> {
                    Logger.w("Nothing can be done with $component")
                }
            }
        }
        return result
    }

    /**
     * Stops at the first required field whose value is null, so later fields are not checked.
     */
    @Throws(FormException::class)
    fun collectFormValues(): HashMap<String, Any> {
        val result = HashMap<String, Any>()

        getFields().forEach { promptField ->
            if (promptField.required && promptField.value == null) {
                Logger.w("Required field is missing : $promptField")
                throw FormException()
            }

            // Multi-value fields must hold a comma-separated String; "a,b" becomes ["a", "b"].
            val correctValue = if (promptField.multiple) {
                (promptField.value as String).split(',')
            } else {
                when (promptField.type) {
                    FieldModel.FieldType.ADDRESS -> {
                        promptField.value as FieldModel.FromTo
                    }

                    FieldModel.FieldType.DATE -> {
                        val value = promptField.value as Date
                        // Without a pattern, the date is formatted with seconds and a numeric zone
                        // offset such as +0100.
                        value.format(promptField.pattern ?: "yyyy-MM-dd'T'HH:mm:ssZ")
                    }

                    FieldModel.FieldType.OTHER -> {
                        promptField.value
                    }
                }
            }

            // Null values, which are possible only on optional fields, are left out of the map.
            correctValue?.let {
                result[promptField.id] = it
            }
        }

        return result
    }

    fun refreshMaasData() {
        // Only the login form refreshes the repository; for other forms this does nothing.
        if (formArgs.name == "basic-login-form") {
            viewModelScope.launch { maasRepository.refreshProviders() }
        }
    }
}
