/*
 * Routes user actions to their registered handlers and reports them to analytics. At construction,
 * the handlers from every repository are merged into one map keyed by action class, which
 * dispatchAction reads. trackAction builds parameter lists from the action's type, MSP name and
 * screen context. It then branches on the action's class, and for some classes on a card id. Each
 * branch sends a generic batch event through trackEvent, one or more named events built from
 * prefixes, transport mode or name and suffixes, or both. The companion helpers fill in each named
 * event on the EventTracker that tagManager passes to its blocks.
 */
package analytics2

import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import analytics.FeedbackTracker
import app.action.Action
import app.action.Action.Account.AskAid
import app.action.Action.Account.CompanyLogin
import app.action.Action.Account.DisabledAction
import app.action.Action.Account.SkipLogin
import app.action.Action.Bike.Contract
import app.action.Action.Bike.RenewService
import app.action.Action.Bike.Unlock
import app.action.Action.SheetOptions.Call
import app.action.Action.Navigation.ContactUs
import app.action.Action.SheetOptions.WebExternalDisplay as ExternalUrl
import app.action.Action.Navigation.FindVehicle
import app.action.Action.SheetOptions.GoFromLocation as GoFrom
import app.action.Action.Navigation.GoTo
import app.action.Action.Navigation.HidePass
import app.action.Action.Navigation.RoadMap
import app.action.Action.Navigation.StartSubscription
import app.action.Action.Navigation.StopSubscription
import app.action.Action.Pass.RefreshPass
import app.action.Action.Pass.ResetPasswordLogin
import app.action.Action.Pass.ShowLogin2
import app.action.Action.Pass.Sync
import app.action.Action.Service.Book
import app.action.Action.Service.BuyTicket
import app.action.Action.Service.Cancel
import app.action.Action.Service.Pay
import app.action.Action.Service.PauseService
import app.action.Action.Service.RefundTicket
import app.action.Action.Service.RenewSubscription
import app.action.Action.Service.ShowPass
import app.action.Action.Service.Start
import app.action.Action.Service.StopService
import app.action.Action.Service.SynchronizePass
import app.action.Action.Service.ValidateTicket
import app.action.Action.Service.blocking
import app.action.Action.Service.logout
import app.action.Action.Service.msp
import app.action.Action.Ticket.Help
import app.action.Action.Ticket.NavigationSheet
import app.action.Action.Ticket.SheetOptionSet
import app.action.MspAction
import app.action.VehicleAction
import app.context.ActionContext
import app.di18.ActionHandler
import app.line3.TransportMode
import app.params.BooleanParam
import app.params.KeyValue
import app.params.StringParam
import app.repository.ActionRepository
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ContactUsAltetroRefillEvent.AROUNDME_GOFROM_PREFIX
import app.tracking2.ContactUsAltetroRefillEvent.AROUNDME_GOTO_PREFIX
import app.tracking2.ContactUsAltetroRefillEvent.AROUNDME_PREFIX
import app.tracking2.ContactUsAltetroRefillEvent.AROUNDME_RIDESHARING_APP
import app.tracking2.ContactUsAltetroRefillEvent.BOOKINGS_CONTACT_US
import app.tracking2.ContactUsAltetroRefillEvent.INFO_SUFFIX
import app.tracking2.ContactUsAltetroRefillEvent.MAAS_CONTACT_US
import app.tracking2.ContactUsAltetroRefillEvent.MAAS_FAQ_MSP
import app.tracking2.ContactUsAltetroRefillEvent.MAAS_POPUP_DISSOCIATE_ACCOUNT
import app.tracking2.ContactUsAltetroRefillEvent.MAAS_POPUP_LINK_MSP
import app.tracking2.ContactUsAltetroRefillEvent.RI_EBIKE_NORNETOR
import app.tracking2.ContactUsAltetroRefillEvent.RI_PBIKE_NORNETOR
import app.tracking2.ContactUsAltetroRefillEvent.RI_PREFIX
import app.tracking2.ContactUsAltetroRefillEvent.RI_RIDESHARING_APP
import app.tracking2.ContactUsAltetroRefillEvent.RI_RIDESHARING_INFO
import app.tracking2.ContactUsAltetroRefillEvent.RI_TOD_BOOK
import app.tracking2.ContactUsAltetroRefillEvent.RI_TOD_CALL
import app.tracking2.ContactUsAltetroRefillEvent.SUBSCRIPTION_SUFFIX
import app.tracking2.EventNames
import app.tracking2.JourneyEvent
import app.tracking2.ValueEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

/**
 * Holds no mutable state of its own beyond the handler map built once from the constructor
 * arguments, so dispatching and tracking can be called in any order; tagManager is used only by
 * the tracking methods.
 */
class ActionTracker(
    val tagManager: FeedbackTracker,
    repositories: List<ActionRepository<Action, ActionHandler<Action>>>,
) {

    /**
     * Each repository contributes a map of handlers, and the fold merges them with map plus, so
     * when two repositories register the same action class the one later in the list wins. An
     * empty repository list gives an empty map, and dispatchAction then does nothing for any
     * action.
     */
    val handlers = repositories.map { it.handlers() }
        .fold(emptyMap<KClass<out Action>, ActionHandler<Action>>()) { acc, entry -> acc + entry }

    /**
     * Does not track anything itself; callers that want both a handler run and an analytics event
     * must also call trackAction.
     */
    fun dispatchAction(
        action: Action,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // The lookup uses the action's exact runtime class, so an action whose class has no entry
        // of its own is dropped without any call. runCatching captures anything runAction throws
        // synchronously into a Result that is not read, so the caller never sees a failure from
        // this line.
        handlers[action::class]?.runCatching {
            // Everything the caller passed, including the optional loader and success block, is
            // forwarded unchanged to the handler.
            runAction(action, coroutineScope, navigation, callContext, loader, successBlock)
        }
    }

    /**
     * Sends one batch event named after the given ValueEvent, carrying the given properties as
     * tags; most branches of trackAction send their generic event through here.
     */
    fun trackEvent(page: ValueEvent, properties: List<KeyValue<*>>) {
        tagManager.track {
            // Inside the track block, this is the EventTracker that tagManager supplies, which is
            // why it is passed on as the last argument.
            trackBatchEvent(page, properties, this)
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY", "SimpleRedundantLet")
    fun trackAction(
        action: Action,
        context: ActionContext?,
        metadata: List<StringParam>?
    ) {

        // Runs before any branching, so a ROAD_MAP journey start is reported even for actions that
        // fall into the untracked else branch or return early.
        trackRoadMapContext(context, metadata)
        val batchedParams = mutableListOf<KeyValue<*>>()
        // standaloneParams is the list handed to every trackEvent call below; branches append
        // their own entries to it before sending, so entries added earlier in this method always
        // travel with the event.
        val standaloneParams = mutableListOf<KeyValue<*>>()

        // The when is exhaustive over the three action types, so adding a fourth type to
        // Action.ActionType stops this from compiling until it is mapped.
        val type = when (action.actionType()) {
            Action.ActionType.PRIMARY -> ValueEvent.TYPE_PRIMARY
            Action.ActionType.SECONDARY -> ValueEvent.TYPE_SECONDARY
            Action.ActionType.TERTIARY -> ValueEvent.TYPE_TERTIARY
        }
        batchedParams += StringParam(ValueEvent.TYPE.value, type.value)

        (action as? MspAction)?.mspName()?.also {
            batchedParams += StringParam(ValueEvent.MSP.value, it)
            standaloneParams += StringParam(ValueEvent.MSP.value, it)
        }

        // A null context maps to null, so no context entry is added. Otherwise the same value goes
        // into standaloneParams under the RI_FROM key.
        when (context) {
            null -> null
            ActionContext.AROUND -> ValueEvent.CONTEXT_AROUND
            ActionContext.BOOK_DETAIL -> ValueEvent.CONTEXT_BOOK_DETAIL
            ActionContext.ROAD_MAP -> ValueEvent.CONTEXT_ROAD_MAP
            ActionContext.AROUND_DETAIL -> ValueEvent.CONTEXT_AROUND_DETAIL
            ActionContext.FORM_DETAIL -> ValueEvent.CONTEXT_FORM_DETAIL
            ActionContext.SERVICES -> ValueEvent.SERVICES
            ActionContext.BUY -> ValueEvent.BUY
        }?.also {
            batchedParams += StringParam(ValueEvent.CONTEXT.value, it.value)
            standaloneParams += StringParam(ValueEvent.RI_FROM.value, it.value)
        }

        // Branch order matters only through the is checks: an action is handled by the first
        // branch whose type it matches.
        when (action) {

            is ExternalUrl -> {
                batchedParams += BooleanParam(ValueEvent.EXTERNAL.value, false)
                batchedParams += StringParam(ValueEvent.URL.value, action.url())

                // Every sub-branch of this when returns, so an external-URL action never reaches
                // the end of trackAction, and no generic trackEvent is sent for it.
                when (GetCardIdUseCase(action)) {

                    CardId.INFO, CardId.MORE_INFORMATION -> {
                        // The named event is sent only when there is an MSP name, a transport name
                        // and the transport is not part of an itinerary. For example, a name of
                        // "Tram" gives AROUNDME_PREFIX + "tram" + INFO_SUFFIX.
                        if (action.mspName() != null && action.transportInfo() != null && action.transportInfo()?.name() != null && action.transportInfo()?.isItinerary() == false) {
                            val goToName = action.transportInfo()?.name()
                            listOf(
                                AROUNDME_PREFIX.value,
                                goToName?.lowercase(),
                                INFO_SUFFIX.value
                            )
                                .joinToString(separator = "")
                                .let {
                                    tagManager.trackWithEvent(it) {
                                        trackInfoPage(this)
                                    }
                                }
                        }
                        return
                    }

                    CardId.SUBSCRIPTION -> {
                        // Only does anything when the action is a VehicleAction with a transport
                        // mode; see trackSubscriptionAction.
                        trackSubscriptionAction(action)
                        return
                    }

                    CardId.NORNETOR -> {
                        trackNorneTorAction(action)
                        return
                    }

                    else -> {
                        return
                    }
                }
            }

            is ContactUs -> {
                // Unlike the external-URL branch, these sub-branches fall through to the lines
                // after the when instead of returning.
                when (GetCardIdUseCase(action)) {

                    CardId.INFO, CardId.MORE_INFORMATION -> {
                        // The generic more-information event is always sent for these card ids,
                        // even when no named event can be built below.
                        trackEvent(ValueEvent.MORE_INFORMATION_ACTION, standaloneParams)
                        var intervName: String? = null
                        // A named, non-itinerary transport takes precedence and uses its name.
                        // Otherwise the name is built from the transport mode.
                        if (action.transportInfo() != null && action.transportInfo()?.name() != null && action.transportInfo()?.isItinerary() == false) {
                            val goToName = action.transportInfo()?.name()
                            intervName = listOf(
                                AROUNDME_PREFIX.value,
                                goToName?.lowercase(),
                                INFO_SUFFIX.value
                            )
                                .joinToString(separator = "")

                        } else if (action.transportInfo() != null && action.transportInfo()?.mode() != null) {
                            val goToName = action.transportInfo()?.mode()
                            // Ridesharing inside an itinerary gets one fixed name. Any other mode
                            // in an itinerary gets RI_PREFIX + lowercased mode + INFO_SUFFIX.
                            if (action.transportInfo()?.isItinerary() == true &&
                                goToName == TransportMode.RIDESHARING.code()
                            ) {
                                intervName = RI_RIDESHARING_INFO.value
                            } else if (action.transportInfo()?.isItinerary() == true) {
                                intervName = listOf(
                                    RI_PREFIX.value,
                                    goToName?.lowercase(),
                                    INFO_SUFFIX.value
                                )
                                    .joinToString(separator = "")
                            } else if (action.transportInfo()?.isItinerary() == false) {
                                // When isItinerary returns null, none of these three cases match,
                                // intervName stays null and no named event is sent.
                                intervName = listOf(
                                    AROUNDME_PREFIX.value,
                                    goToName?.lowercase(),
                                    INFO_SUFFIX.value
                                )
                                    .joinToString(separator = "")
                            }
                        }
                        // Uses trackSubscriptionInfo, which makes the same two configure calls as
                        // the trackInfoPage used by the external-URL branch.
                        intervName?.let {
                            tagManager.trackWithEvent(it) {
                                trackSubscriptionInfo(this)
                            }
                        }
                    }

                    CardId.TOD_BOOK -> {
                        tagManager.trackWithEvent(RI_TOD_BOOK.value) {
                            trackTodBook(this)
                        }
                    }

                    CardId.SUBSCRIPTION -> {
                        trackSubscriptionAction(action)
                    }

                    CardId.NORNETOR -> {
                        trackNorneTorAction(action)
                    }

                    CardId.CONTACT_US -> {
                        // The MODE entry is added before the generic CALL_ACTION event, so the
                        // event reports the contact as a URL contact.
                        standaloneParams += StringParam(ValueEvent.MODE.value, ValueEvent.URL.value)
                        trackEvent(ValueEvent.CALL_ACTION, standaloneParams)
                        // Without an MSP name only the generic event is sent. With one, the
                        // booking-detail screen picks BOOKINGS_CONTACT_US, and any other context,
                        // including null, picks MAAS_CONTACT_US, each followed by the MSP name.
                        action.mspName()?.let {
                            if (context == ActionContext.BOOK_DETAIL) {
                                tagManager.trackWithEvent(BOOKINGS_CONTACT_US.value + it) {
                                    trackBookingsContactUs(this)
                                }
                            } else {
                                tagManager.trackWithEvent(MAAS_CONTACT_US.value + it) {
                                    trackMaasContactUs(this)
                                }
                            }
                        }
                    }

                    CardId.FAQ -> {
                        action.mspName()?.let {
                            tagManager.trackWithEvent(MAAS_FAQ_MSP.value + it) {
                                trackMaasFaq(this)
                            }
                        }
                    }

                    CardId.RIDESHARING_APP -> {
                        var intervName: String? = null
                        // Both the ridesharing and ridesharing-station modes count as ridesharing
                        // here.
                        val rideshareTransport =
                            listOf(TransportMode.RIDESHARING.code(), TransportMode.RIDESHARINGSTATION.code())

                        // An itinerary transport gets the RI name. Any other transport in a
                        // ridesharing mode gets the around-me name. Other modes send nothing.
                        if (action.transportInfo() != null && action.transportInfo()?.isItinerary() == true &&
                            action.transportInfo()?.mode() in rideshareTransport
                        ) {
                            intervName = RI_RIDESHARING_APP.value
                        } else if (action.transportInfo() != null
                            && action.transportInfo()?.mode() in rideshareTransport
                        ) {
                            intervName = AROUNDME_RIDESHARING_APP.value
                        }
                        intervName?.let {
                            tagManager.trackWithEvent(it) {
                                trackRidesharingApp(this)
                            }
                        }
                    }

                    else -> Unit
                }
                batchedParams += BooleanParam(ValueEvent.EXTERNAL.value, true)
                batchedParams += StringParam(ValueEvent.URL.value, action.url())
            }

            is FindVehicle -> {
                // The generic vehicle-list event is sent for every context. The named event is
                // sent only on the two around-me screens.
                trackEvent(ValueEvent.VEHICLE_LIST, standaloneParams)
                // A null context is not in the list and so falls to else.
                val actionName = when (context) {
                    in listOf(ActionContext.AROUND_DETAIL, ActionContext.AROUND)
                    -> EventNames.FIND_VEHICLE_AROUNDME.eventName

                    else -> null
                }
                actionName?.let {
                    tagManager.trackWithEvent(actionName) {
                        trackFindVehicle(action, this)
                    }
                }
            }

            is Book -> {
                trackEvent(ValueEvent.BOOK_ACTION, standaloneParams)
                // Only AROUND and BUY have named events. AROUND_DETAIL, which FindVehicle does
                // treat as around-me, falls to else here.
                val actionName = when (context) {
                    ActionContext.AROUND
                    -> EventNames.RESERVE_VEHICLE_AROUNDME.eventName

                    ActionContext.BUY -> EventNames.RESERVE_VEHICLE_BUY.eventName

                    else -> null
                }
                actionName?.let {
                    tagManager.trackWithEvent(actionName) {
                        // trackReserveVehicle casts the action to Book, which holds here because
                        // this branch only runs for Book.
                        trackReserveVehicle(action, this)
                    }
                }
            }

            is Cancel -> {
                trackEvent(ValueEvent.CANCEL_ACTION, standaloneParams)
            }

            is Call -> {
                // The named TOD call event needs both the TOD_CALL card id and a phone number. The
                // generic call event is sent in every case.
                if (GetCardIdUseCase(action) == CardId.TOD_CALL && action.phoneNumber() != null) {
                    tagManager.trackWithEvent(RI_TOD_CALL.value) {
                        trackRiTodCall(this)
                    }
                }
                trackEvent(ValueEvent.CALL_ACTION, standaloneParams)
            }

            is ValidateTicket, is BuyTicket, is RefundTicket, is PauseService,
            is StopService, is Unlock, is Contract, is RenewService, is StartSubscription,
            is StopSubscription, is RenewSubscription, is ShowPass, is SynchronizePass,
            is HidePass, is RefreshPass, is ShowLogin2, is SkipLogin -> {
                // Every action in this group is reported as a OBBEZA product BUY. The named event
                // depends only on the context.
                standaloneParams += StringParam(ValueEvent.PRODUCT.value, AnalyticsEvent.OBBEZA.value)
                // The generic BUY event is sent whatever the context, including null.
                trackEvent(ValueEvent.BUY, standaloneParams)
                val actionName = when (context) {
                    // Both around-me screens share one event name. The road-map screen gets the RI
                    // one.
                    ActionContext.AROUND -> EventNames.OBBEZA_BUY_AROUNDME.eventName
                    ActionContext.ROAD_MAP -> EventNames.OBBEZA_BUY_RI.eventName
                    ActionContext.AROUND_DETAIL -> EventNames.OBBEZA_BUY_AROUNDME.eventName
                    else -> null
                }
                actionName?.let {
                    tagManager.trackWithEvent(actionName) {
                        trackObbezaBuy(this)
                    }
                }
                // This subscription event is sent for every action in the group, independently of
                // whether a named buy event was sent above.
                tagManager.track {
                    trackAroundMeObbezaSubscription(this)
                }
            }

            is Pay -> {
                // The MSP entry is always appended, falling back to an empty value when the action
                // has no MSP name.
                standaloneParams += StringParam(ValueEvent.MSP.value, action.mspName() ?: "")
                trackEvent(ValueEvent.PAY_SERVICE, standaloneParams)
            }

            is ResetPasswordLogin, is Sync, is Start, is SheetOptionSet, is NavigationSheet,
            is Help, is DisabledAction -> {
                // Marks these actions as a public-transport purchase, unlike the group above,
                // which reports its own product.
                standaloneParams += StringParam(ValueEvent.PRODUCT.value, ValueEvent.PUBLIC_TRANSPORT.value)
                trackEvent(ValueEvent.BUY, standaloneParams)
            }

            is GoTo -> {
                // Nothing is sent unless the transport has a mode. listOfNotNull drops a missing
                // name, so mode "BUS" with name "Central" gives AROUNDME_GOTO_PREFIX +
                // "bus_central", and with no name it gives just "bus".
                action.transportInfo()?.mode()?.let {
                    val goToName = it.lowercase()
                    val fromName = action.transportInfo()?.name()?.lowercase()
                    val actionName =
                        listOfNotNull(goToName, fromName).joinToString(separator = "_")
                    tagManager.trackWithEvent(AROUNDME_GOTO_PREFIX.value + actionName) {
                        trackAroundMeGoto(this)
                    }
                }
            }

            is GoFrom -> {
                // Same naming rule as GoTo, under the go-from prefix and with trackGoFrom.
                action.transportInfo()?.mode()?.let {
                    val goToName = it.lowercase()
                    val fromName = action.transportInfo()?.name()?.lowercase()
                    val actionName =
                        listOfNotNull(goToName, fromName).joinToString(separator = "_")
                    tagManager.trackWithEvent(AROUNDME_GOFROM_PREFIX.value + actionName) {
                        trackGoFrom(this)
                    }
                }
            }

            is msp -> {
                // Only the exact link type "basic" gives TYPE_BASIC. Any other value gives
                // TYPE_WEBVIEW.
                val mspType = if (action.linkType() == "basic") ValueEvent.TYPE_BASIC else ValueEvent.TYPE_WEBVIEW
                batchedParams += StringParam(ValueEvent.MSP_TYPE.value, mspType.value)
                standaloneParams += StringParam(ValueEvent.MSP.value, action.mspName())
                trackEvent(ValueEvent.LINK_ACTION, standaloneParams)
                // The popup-link event is sent for every context. The associate event below is
                // sent only for SERVICES and BUY.
                tagManager.trackWithEvent(MAAS_POPUP_LINK_MSP.value + (action.mspName())) {
                    trackMaasPopupLink(this)
                }
                val actionName = when (context) {
                    ActionContext.SERVICES -> EventNames.ASSOCIATE_SERVICES.eventName
                    ActionContext.BUY -> EventNames.ASSOCIATE_BUY.eventName
                    else -> null
                }
                actionName?.let {
                    tagManager.trackWithEvent(actionName) {
                        trackAssociate(action, this)
                    }
                }
            }

            is logout -> {
                // The transport mode, when present, is added as the MODE entry before the logout
                // event is sent.
                action.transportInfo()?.mode()?.let {
                    standaloneParams += StringParam(ValueEvent.MODE.value, it)
                }
                trackEvent(ValueEvent.MENU_SERVICES_LOGOUT, standaloneParams)
                tagManager.trackWithEvent(MAAS_POPUP_DISSOCIATE_ACCOUNT.value + (action.mspName())) {
                    trackDissociateAccount(this)
                }
            }

            is blocking -> {
                trackEvent(ValueEvent.TELVETO_ACTION, standaloneParams)
            }

            is RoadMap -> {
                // This CONTEXT entry is added alongside any RI_FROM entry that came from the
                // context parameter.
                standaloneParams += StringParam(ValueEvent.CONTEXT.value, ValueEvent.ROADMAP.value)
                trackEvent(ValueEvent.OPEN_EXTERNAL_GUIDANCE, standaloneParams)
                tagManager.trackWithEvent(EventNames.RI_OPEN_EXTERNAL_GUIDANCE.eventName) {
                    trackOpenExternalGuidance(this)
                }
            }

            is CompanyLogin -> {
                standaloneParams += StringParam(ValueEvent.MSP.value, action.mspName())
                trackEvent(ValueEvent.COMPANY_LOGIN, standaloneParams)
            }

            is AskAid -> {
                standaloneParams += StringParam(ValueEvent.MSP.value, action.mspName())
                trackEvent(ValueEvent.ASK_AID, standaloneParams)
            }

            // The remaining actions are not tracked
            else -> Unit
        }
    }

    /**
     * Reports a journey start only on the road-map screen and only when metadata is non-null. An
     * empty list still sends the event, with no user properties.
     */
    fun trackRoadMapContext(context: ActionContext?, metadata: List<StringParam>?) {
        if (context == ActionContext.ROAD_MAP) {
            metadata?.let {
                tagManager.trackWithEvent(JourneyEvent.START_JOURNEY.pageName()) {
                    trackRoadMapStart(it, this)
                }
            }
        }
    }

    companion object {

        /**
         * Precondition: action must be a Book, or the cast throws ClassCastException. The click
         * name is the reserve-vehicle event name directly followed by the MSP name.
         */
        fun trackReserveVehicle(
            action: Action,
            eventTracker: EventTracker
        ) {
            eventTracker.configureMatomo {
                setClickName(EventNames.RESERVE_VEHICLE.eventName + (action as Book).mspName())
            }
        }

        /**
         * Precondition: action must be a FindVehicle, or the cast throws. Its only caller passes
         * the action from the FindVehicle branch.
         */
        fun trackFindVehicle(
            action: Action,
            eventTracker: EventTracker
        ) {
            eventTracker.configureMatomo {
                setClickName(EventNames.FIND_VEHICLE.eventName + (action as FindVehicle).mspName())
            }
        }

        fun trackObbezaBuy(eventTracker: EventTracker) {
            eventTracker.configureMatomo {
                setClickName(EventNames.OBBEZA_BUY.eventName)
            }
        }

        /**
         * The same event name goes to both Solraren and Matomo.
         */
        fun trackAroundMeObbezaSubscription(eventTracker: EventTracker) {
            eventTracker.createSolrarenEvent(ContactUsAltetroRefillEvent.AROUND_ME_OBBEZA_SUBSCRIPTION.value) {}
            eventTracker.createMatomoEvent(ContactUsAltetroRefillEvent.AROUND_ME_OBBEZA_SUBSCRIPTION.value) {}
        }

        /**
         * Precondition: action must be an msp action, or the cast throws. trackAction calls it
         * only from the msp branch.
         */
        fun trackAssociate(action: Action, eventTracker: EventTracker) {
            eventTracker.configureMatomo {
                setClickName(EventNames.ASSOCIATE.eventName + (action as msp).mspName())
            }
        }

        /**
         * The metadata is set as user properties before trackBi, so that call is made after the
         * properties are in place.
         */
        fun trackRoadMapStart(params: List<StringParam>, eventTracker: EventTracker) {
            eventTracker.setUserProperties(params)
            eventTracker.trackBi {}
        }

        /**
         * Calls configureSolraren and then configureMatomo with empty blocks. The event name
         * itself is the one passed to trackWithEvent by the caller. The helpers below up to
         * trackAroundMeGoto follow the same pattern.
         */
        fun trackInfoPage(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackSubscriptionInfo(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackSubscriptionSuffix(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackTodBook(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackRiTodCall(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackBookingsContactUs(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackMaasContactUs(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackMaasFaq(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackRidesharingApp(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        /**
         * Same two calls as the other helpers, but configureMatomo runs before configureSolraren.
         */
        fun trackNorneTorBook(eventTracker: EventTracker) {
            eventTracker.configureMatomo {}
            eventTracker.configureSolraren {}
        }

        fun trackOpenExternalGuidance(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackGoFrom(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackMaasPopupLink(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackDissociateAccount(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        fun trackAroundMeGoto(eventTracker: EventTracker) {
            eventTracker.configureSolraren {}
            eventTracker.configureMatomo {}
        }

        /**
         * The given properties list becomes the event's tags as a whole.
         */
        fun trackBatchEvent(event: ValueEvent, properties: List<KeyValue<*>>, eventTracker: EventTracker) {
            eventTracker.trackBatchEvent(event.value) {
                tags = properties
            }
        }

    }

    /**
     * Only a VehicleAction with transport info can send anything. A PBIKE mode maps to
     * RI_PBIKE_NORNETOR and an E_BIKE mode maps to RI_EBIKE_NORNETOR, whatever the itinerary flag.
     * Any other mode sends nothing.
     */
    fun trackNorneTorAction(action: Action) {
        when (action) {
            is VehicleAction -> {
                action.transportInfo()?.let {
                    var intervName: String? = null
                    when (it.mode()) {
                        TransportMode.PBIKE.code() -> intervName = RI_PBIKE_NORNETOR.value
                        TransportMode.E_BIKE.code() -> intervName = RI_EBIKE_NORNETOR.value
                    }
                    intervName?.let {
                        tagManager.trackWithEvent(it) {
                            trackNorneTorBook(this)
                        }
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Only a VehicleAction with a transport mode can send anything. An itinerary transport gets
     * RI_PREFIX and a non-itinerary one gets AROUNDME_PREFIX. For example, a non-itinerary mode
     * "BIKE" gives AROUNDME_PREFIX + "bike" + SUBSCRIPTION_SUFFIX.
     */
    fun trackSubscriptionAction(action: Action) {
        when (action) {
            is VehicleAction -> {
                action.transportInfo()?.let {
                    var intervName: String? = null
                    if (action.transportInfo()?.mode() != null) {
                        if (action.transportInfo()?.isItinerary() == true) {
                            val goToName = action.transportInfo()?.mode()
                            intervName = listOf(
                                RI_PREFIX.value,
                                goToName?.lowercase(),
                                SUBSCRIPTION_SUFFIX.value
                            )
                                .joinToString(separator = "")
                        } else if (action.transportInfo()?.isItinerary() == false) {
                            val goToName = action.transportInfo()?.mode()
                            intervName = listOf(
                                AROUNDME_PREFIX.value,
                                goToName?.lowercase(),
                                SUBSCRIPTION_SUFFIX.value
                            )
                                .joinToString(separator = "")
                        }
                        // A null isItinerary leaves intervName null, so nothing is sent.
                        intervName?.let {
                            tagManager.trackWithEvent(it) {
                                trackSubscriptionSuffix(this)
                            }
                        }
                    }
                }
            }

            else -> Unit
        }
    }

}
