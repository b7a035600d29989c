/*
 * Collects one pending analytics event per channel and sends them together. Each builder method
 * makes a fresh event, stores it in that channel's slot and then runs the caller's block on it.
 * Every event except the quatevan one is given the user-properties list that is current at that
 * moment. dispatchConsents then hands each stored event to its channel's delegate, when that
 * delegate is non-null, and reports the result to onEventSentListener. Slots are never cleared, so
 * a second dispatchConsents sends the same events again unless they were rebuilt.
 */
package analytics

import analytics.event.ClickEvent
import analytics.event.EnumEvent
import analytics.event.MutableTaggedEvent
import analytics.event.SimpleEnumEvent
import analytics.event.TagBuilder
import analytics.event.TaggedEvent
import analytics.event.TypedEvent
import app.params.KeyValue
import app.params.StringParam
import app.tracking2.AnalyticsEvent
import app.tracking2.EventKind
import app.tracking2.TrackingEvent
import app.tracking2.ValueEvent

/**
 * The event property is read at each build call by trackBi, trackBatchDefault, configureSolraren
 * and configureMatomo, so reassigning it only affects events built afterwards.
 */
class EventTracker(
    @JvmField var event: String,
    @JvmField val onEventSentListener: (String, String, Map<String, Any?>, Boolean) -> Unit
) {

    /**
     * Replacing this list does not change events already built, since each one was constructed
     * with the earlier list; call setUserProperties before the builders.
     */
    private var userProperties: List<KeyValue<*>> = emptyList()

    /**
     * Each channel slot holds at most one event, and a later build overwrites it. A null slot
     * means that channel is skipped at dispatch.
     */
    private var biEvent: TaggedEvent? = null
    private var matomoEvent: ClickEvent? = null
    private var renleraEvent: EnumEvent? = null
    private var batchEvent: TypedEvent? = null
    private var quatevanEvent: SimpleEnumEvent? = null
    private var solrarenEvent: MutableTaggedEvent? = null


    fun setUserProperties(properties: List<KeyValue<*>>) {
        userProperties = properties
    }

    /**
     * Built at once from the current user properties, with no configuration block.
     */
    fun setRenleraEvent(event: TrackingEvent) {
        this.renleraEvent = EnumEvent(event, userProperties)
    }

    fun setQuatevanEvent(eventName: EventKind) {
        this.quatevanEvent = SimpleEnumEvent(eventName)
    }

    fun trackBatchDefault(block: TypedEvent.() -> Unit) {
        val event = TypedEvent(this.event, null, userProperties)
        // The slot is filled before the block runs, so a block that throws still leaves this
        // partly configured event in place to be dispatched.
        batchEvent = event
        event.apply(block)
    }

    fun trackBi(block: TaggedEvent.() -> Unit) {
        val event = TaggedEvent(this.event, userProperties)
        biEvent = event
        event.apply(block)
    }

    /**
     * With the defaults there is no type and the block does nothing. The named and value forms
     * below also route here, so they share the batch slot.
     */
    fun trackBatchEvent(
        eventName: String,
        type: String? = null,
        block: TypedEvent.() -> Unit = ::ignoreBatchEvent
    ) {
        val event = TypedEvent(eventName, type, userProperties)
        batchEvent = event
        event.apply(block)
    }

    /** Tags the held batch event with the category of what the screen shows. */
    fun setCategory(category: String) {
        // The tags are replaced by a new collection built with +, and the call is ignored when no
        // batch event is held.
        batchEvent?.let { it.tags = it.tags + StringParam("category", category) }
    }

    /** Tags the held batch event with the subcategory of what the screen shows. */
    fun setSubCategory(subCategory: String) {
        batchEvent?.let { it.tags = it.tags + StringParam("sub_category", subCategory) }
    }

    private fun ignoreBatchEvent(event: TypedEvent) {
        // no-op
    }


    fun trackBatchNamed(event: AnalyticsEvent, block: TypedEvent.() -> Unit = ::ignoreBatchConfig) {
        // Calls trackBatchEvent with no type, so it overwrites any batch event built before.
        return trackBatchEvent(event.b(), null, block)
    }

    fun trackBatchValue(event: ValueEvent, block: TypedEvent.() -> Unit = ::ignoreBatchInit) {
        return trackBatchEvent(event.value, null, block)
    }

    private fun ignoreBatchInit(event: TypedEvent) {
        // no-op
    }

    private fun ignoreBatchConfig(event: TypedEvent) {
        // no-op
    }

    fun flush() {

    }

    /**
     * Uses a new TagBuilder on each call and touches no tracker state. The resulting list has the
     * type that setUserProperties accepts.
     */
    inline fun collectProperties(
        block: TagBuilder.() -> Unit
    ): List<KeyValue<*>> {
        return TagBuilder().apply(block).build()
    }


    /**
     * Runs only when both the delegate and a bi event exist. The event is dispatched first and
     * then reported under the label "bi". A null event name is reported as "".
     */
    private fun applyBiDispatch(biDelegate: AnalyticsDelegate?) {
        if (biDelegate != null) {
            biEvent?.dispatch(biDelegate)

            val event = biEvent

            if (event != null) {
                // The report goes out whatever isEnabled is, and isEnabled is also passed as the
                // last argument. For tags screen=home and isEnabled=true, the map is {screen=home,
                // user_properties=…, bi_opted_out=true}.
                onEventSentListener(
                    "bi",
                    event.event.orEmpty(),
                    (event.tags
                        ?.map {
                            // Both toMap and plus keep the last value for a key, so a tag named
                            // user_properties or bi_opted_out is replaced by the delegate's
                            // values.
                            Pair(it.key, it.value)
                        }
                        ?: emptyList())
                        .toMap()
                        .plus(
                            mapOf(
                                "user_properties" to biDelegate.getProperties(),
                                "bi_opted_out" to biDelegate.isEnabled
                            )
                        ) as Map<String, Any?>,
                    biDelegate.isEnabled
                )
            }
        }
    }

    /**
     * Same shape as applyBiDispatch but for the batch slot, with a batch_opted_out entry. Null
     * tags give a map holding only the two delegate entries.
     */
    private fun applyBatchDispatch(batchDelegate: AnalyticsDelegate?) {
        if (batchDelegate != null) {
            batchEvent?.dispatch(batchDelegate)

            val event = batchEvent

            if (event != null) {
                onEventSentListener(
                    "batch",
                    event.event.orEmpty(),
                    (event.tags
                        ?.map {
                            Pair(it.key, it.value)
                        }
                        ?: emptyList())
                        .toMap()
                        .plus(
                            mapOf(
                                "user_properties" to batchDelegate.getProperties(),
                                "batch_opted_out" to batchDelegate.isEnabled
                            )
                        ) as Map<String, Any?>,
                    batchDelegate.isEnabled
                )
            }
        }
    }

    /**
     * Unlike bi and batch, the tags and name are used without null handling, and no
     * user_properties entry is added.
     */
    private fun applyMatomoDispatch(matomoDelegate: AnalyticsDelegate?) {
        if (matomoDelegate != null) {
            matomoEvent?.dispatch(matomoDelegate)

            val event = matomoEvent

            if (event != null) {
                onEventSentListener(
                    "matomo",
                    event.event,
                    event.tags
                        .map {
                            Pair(it.key, it.value)
                        }
                        .toMap()
                        .plus(
                            mapOf(
                                "matomo_opted_out" to matomoDelegate.isEnabled
                            )
                        ) as Map<String, Any?>,
                    matomoDelegate.isEnabled
                )
            }
        }
    }

    /**
     * The name reported is TrackingEvent.keyOf(event.event), and no tags are included, only the
     * opt-out flag.
     */
    private fun applyRenleraDispatch(renleraDelegate: AnalyticsDelegate?) {
        if (renleraDelegate != null) {
            renleraEvent?.dispatch(renleraDelegate)

            val event = renleraEvent

            if (event != null) {
                onEventSentListener(
                    "renlera",
                    TrackingEvent.keyOf(event.event),
                    mapOf("renlera_opted_out" to renleraDelegate.isEnabled),
                    renleraDelegate.isEnabled
                )
            }
        }
    }

    private fun applyQuatevanDispatch(quatevanDelegate: AnalyticsDelegate?) {
        if (quatevanDelegate != null) {
            quatevanEvent?.dispatch(quatevanDelegate)

            val event = quatevanEvent

            if (event != null) {
                // The report uses event.event.name and carries only the opt-out flag, since this
                // event holds no tags here.
                onEventSentListener("quatevan", event.event.name, mapOf("quatevan_opted_out" to quatevanDelegate.isEnabled), quatevanDelegate.isEnabled)
            }
        }
    }

    private fun applySolraRenDispatch(solrarenDelegate: AnalyticsDelegate?) {
        if (solrarenDelegate != null) {
            solrarenEvent?.dispatch(solrarenDelegate)

            // With no solraren event there is nothing to dispatch or report.
            val event = solrarenEvent ?: return

            onEventSentListener("solraren", event.event, event.tags.map {
                Pair(it.key, it.value)
            }
                .toMap()
                .plus(
                    mapOf(
                        "solraren_opted_out" to solrarenDelegate.isEnabled
                    )
                ) as Map<String, Any?>, solrarenDelegate.isEnabled)
        }
    }

    /**
     * The channels run in a fixed order: bi, batch, quatevan, solraren, matomo, renlera. A null
     * delegate skips only its own channel. An exception in one channel stops the later channels
     * and flush.
     */
    fun dispatchConsents(
        biDelegate: AnalyticsDelegate?,
        batchDelegate: AnalyticsDelegate?,
        quatevanDelegate: AnalyticsDelegate?,
        solrarenDelegate: AnalyticsDelegate?,
        matomoDelegate: AnalyticsDelegate?,
        renleraDelegate: AnalyticsDelegate?,
    ) {
        applyBiDispatch(biDelegate)
        applyBatchDispatch(batchDelegate)
        applyQuatevanDispatch(quatevanDelegate)
        applySolraRenDispatch(solrarenDelegate)
        applyMatomoDispatch(matomoDelegate)
        applyRenleraDispatch(renleraDelegate)

        flush()
    }

    fun configureSolraren(block: MutableTaggedEvent.() -> Unit) {
        // Uses the tracker's own event name; createSolrarenEvent takes an explicit one.
        return createSolrarenEvent(event, block)
    }

    /**
     * Overwrites the solraren slot. With the default block, the event keeps only its name and user
     * properties.
     */
    fun createSolrarenEvent(eventName: String, block: MutableTaggedEvent.() -> Unit = ::ignoreSolraren) {
        val event = MutableTaggedEvent(eventName, userProperties)
        solrarenEvent = event
        event.apply(block)
    }

    private fun ignoreSolraren(event: MutableTaggedEvent) {
        // no-op
    }

    /**
     * Defaults to an empty block, so the event is built under the tracker's own name with no extra
     * setup.
     */
    fun configureMatomo(block: ClickEvent.() -> Unit = ::ignoreMatomoConfig) {
        return createMatomoEvent(event, block)
    }

    /** The forms the screens call: the Matomo, Solraren and batch events under the tracker's own event name. */
    fun matomo(block: ClickEvent.() -> Unit) = configureMatomo(block)

    fun solraren(block: MutableTaggedEvent.() -> Unit) = configureSolraren(block)

    fun batch(block: TypedEvent.() -> Unit) = trackBatchDefault(block)

    /**
     * Overwrites the Matomo slot, so trackClick and trackScreen replace each other's pending
     * event.
     */
    fun createMatomoEvent(eventName: String, block: ClickEvent.() -> Unit = ::ignoreMatomo) {
        val event = ClickEvent(eventName, userProperties)
        matomoEvent = event
        event.apply(block)
    }

    /** A click on [name]: the Matomo event of that name, typed as a click. */
    fun trackClick(name: String) = createMatomoEvent(name) { setClickName(name) }

    /** The display of screen [name], as the Matomo event of that name. */
    fun trackScreen(name: String) = createMatomoEvent(name)

    /** The display of page [name], as the Solraren event of that name. */
    fun trackPage(name: String) = createSolrarenEvent(name)

    private fun ignoreMatomo(event: ClickEvent) {
        // no-op
    }

    private fun ignoreMatomoConfig(event: ClickEvent) {
        // no-op
    }
}
