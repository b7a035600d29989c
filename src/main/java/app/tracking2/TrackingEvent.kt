/*
 * Names the screens, plain events and surveys handed to trackers, each as a sealed data subtype,
 * with fixed instances kept in the companion. The companion's map ties a string key to each listed
 * instance, and findByKey, keyOf and the key property look through it in both directions. Because
 * the subtypes are data classes, every lookup compares field values, not identity, so an equal
 * instance built elsewhere resolves the same way.
 */
package app.tracking2

sealed class TrackingEvent {
    /**
     * Screen and Event each carry only a name; being different classes, a Screen and an Event with
     * the same name are still unequal.
     */
    data class Screen(val name: String) : TrackingEvent()
    data class Event(val name: String) : TrackingEvent()
    /**
     * The three extra ids default to null; among the constants only RITI_FEEDBACK sets the dev
     * ones, and APP_FEEDBACK and NL_CONTRACT_TERMINATION_SURVEY set no distributionId.
     */
    data class Survey(
        val surveyId: String,
        val distributionId: String? = null,
        val devSurveyId: String? = null,
        val devDistributionId: String? = null
    ) : TrackingEvent()

    /** The name the trackers take for this event: a screen's or an event's name, a survey's id. */
    val value: String
        get() = when (this) {
            is Screen -> name
            is Event -> name
            is Survey -> surveyId
        }

    /** The name this event stands under in [eventsByKey], "" when it is not listed. */
    val key: String get() = keyOf(this)

    companion object {

        val HOME = Screen("home")
        val RESULT_DISPLAY = Screen("results_display")
        val RI_ROADMAP = Screen("ri_roadmap")
        val SCHEDULES = Screen("schedules")
        val STOPAREA_SCHEDULES = Screen("stoparea-schedules")

        // Survey ids are opaque strings; value and findBySurveyId both read surveyId alone.
        val APP_FEEDBACK = Survey("d68a83c7-23a1-4949-9b4d-5b9e659b15cf")
        val ROADMAP_FEEDBACK = Survey(
            surveyId = "943456ce-e0b8-477c-a3a2-b6e458343cd2",
            distributionId = "c40713f6-4477-440b-840a-f20e7dd071f1"
        )
        val RITI_FEEDBACK = Survey(
            surveyId = "3896144c-09f4-4d6f-b3bb-43daf84176de",
            distributionId = "d95e7b34-e56e-4ec0-9323-c4762abd237a",
            devSurveyId = "8170ef65-43b9-4d1b-8fae-9f15f4ee60e5",
            devDistributionId = "76a7a9ad-d745-4caa-89b7-a02d7d455eed"
        )
        val IT_FEEDBACK = Survey(
            surveyId = "8e202911-1507-4434-a05f-5486b5871ffd",
            distributionId = "f6aeb15d-810c-437f-8f5a-7b439e061e06"
        )
        val PELLABEX_FEEDBACK = Survey(
            surveyId = "e4f76987-bf6e-4068-a757-f9c2f9101fe5",
            distributionId = "e98b60b8-fd7e-42f3-80ce-b0f14a1f2d3b"
        )
        val STOPAREA_PELLABEX_FEEDBACK = Survey(
            surveyId = "ff313b91-ce87-4233-9398-18f63ffe9f59",
            distributionId = "f973f539-20e0-4b08-a5d6-b8f7ac584f3e"
        )
        val AROUNDME_FEEDBACK = Survey(
            surveyId = "e099079c-3fad-4201-85ab-8f52f85de963",
            distributionId = "3d5c5114-2c6d-4ec9-884d-9306791b9b95"
        )
        val NL_CONTRACT_TERMINATION_SURVEY = Survey(
            surveyId = "85addf8c-20cd-4e2a-b4bd-f15bcfe09ebc"
        )

        val ROADMAP_BACK_PRESSED = Event("iseventroadmapbackbuttonpushed")
        val TICKET_BUY = Event("isticketingbuypaymentok")
        val CLOSE_WALK_GUIDANCE = Event("iseventwalkingguidanceclosed")
        val NL_CONTRACT_TERMINATION_EVENT = Event("iseventconfirmresiliation_nlpclicked")
        val NLP_ITINERARY_REDIRECT_RITI = Event("iseventRITILNclosed")
        val LINE_SUBSCRPTIONS = Event("line_subscriptions")
        val VIEW_PLACE = Event("view_place")
        val NL_CLICK_DL_PAYMENT_MEAN = Event("nl_click_dl_payment_mean")
        val CONFIRMATION_SOUSCRIPTION_NL = Event("confirmation_souscription_nl")
        val CLICK_NL_DISCOVER = Event("click_nl_discover")
        val CLICK_NL_PRESENTATION = Event("click_nl_presentation")
        val NL_PAYMENT_MEAN_DETAIL_VALID = Event("nl_payment_mean_detail_valid")
        val NL_PAYMENT_MEAN_INVALID = Event("nl_payment_mean_invalid")
        val NL_REGUL_UNPAID_OK = Event("nl_regul_unpaid_ok")
        val INFORMATION_PERSONNELLES_SOUSCRIPTION_NL = Event("information_personnelles_souscription_nl")
        val CHARGEMENT_FORFAIT_SOUSCRIPTION_NL = Event("chargement_forfait_souscription_nl")
        val SIGNATURE_SOUSCRIPTION_NL = Event("signature_souscription_nl")
        val SUCCES_SOUSCRIPTION_NL = Event("succes_souscription_nl")
        val FAIL_SOUSCRIPTION_NL = Event("fail_souscription_nl")
        val SOUSCRIPTION_NL = Event("souscription_nl")

        // Holds 20 entries: all 8 surveys, all 5 screens and 7 events. The 13 events from
        // NL_CLICK_DL_PAYMENT_MEAN down are not listed, so their key is "" and findByKey cannot
        // reach them. A new constant needs an entry here to get a key.
        val eventsByKey = mapOf(
            "APP_FEEDBACK" to APP_FEEDBACK,
            "ROADMAP_FEEDBACK" to ROADMAP_FEEDBACK,
            "RITI_FEEDBACK" to RITI_FEEDBACK,
            "IT_FEEDBACK" to IT_FEEDBACK,
            "PELLABEX_FEEDBACK" to PELLABEX_FEEDBACK,
            "STOPAREA_PELLABEX_FEEDBACK" to STOPAREA_PELLABEX_FEEDBACK,
            "AROUNDME_FEEDBACK" to AROUNDME_FEEDBACK,
            "NL_CONTRACT_TERMINATION_SURVEY" to NL_CONTRACT_TERMINATION_SURVEY,
            "ROADMAP_BACK_PRESSED" to ROADMAP_BACK_PRESSED,
            "TICKET_BUY" to TICKET_BUY,
            "CLOSE_WALK_GUIDANCE" to CLOSE_WALK_GUIDANCE,
            "NL_CONTRACT_TERMINATION_EVENT" to NL_CONTRACT_TERMINATION_EVENT,
            "NLP_ITINERARY_REDIRECT_RITI" to NLP_ITINERARY_REDIRECT_RITI,
            "LINE_SUBSCRPTIONS" to LINE_SUBSCRPTIONS,
            "VIEW_PLACE" to VIEW_PLACE,
            "HOME" to HOME,
            "RESULT_DISPLAY" to RESULT_DISPLAY,
            "RI_ROADMAP" to RI_ROADMAP,
            "SCHEDULES" to SCHEDULES,
            "STOPAREA_SCHEDULES" to STOPAREA_SCHEDULES
        )

        // getValue throws NoSuchElementException for a name not in the map, so only listed keys
        // may be passed; "TICKET_BUY" gives Event("isticketingbuypaymentok").
        fun findByKey(name: String): TrackingEvent = eventsByKey.getValue(name)
        // Scans the entries in order using data-class equality, so Screen("home") built anywhere
        // yields "HOME"; an unlisted event yields "" rather than null.
        fun keyOf(event: TrackingEvent): String = eventsByKey.entries.find { it.value == event }?.key ?: ""

        // Checks only listed surveys and only their surveyId, so passing a devSurveyId or
        // distributionId returns null; RITI_FEEDBACK's devSurveyId, for one, finds nothing.
        fun findBySurveyId(surveyId: String): TrackingEvent? = eventsByKey.values.filterIsInstance<Survey>().find { it.surveyId == surveyId }
    }

}
