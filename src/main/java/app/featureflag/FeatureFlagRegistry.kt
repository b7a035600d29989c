/*
 * Declares every feature flag key the app reads as fields of one object, each pairing a production
 * key with a development key and a default. Most fields are BooleanFeatureFlag values; the two
 * promotion thresholds at the end are LongFeatureFlag values. The objects are plain data:
 * FeatureFlagService's reader and observable take them as arguments, and nothing here chooses
 * which of the two keys is read.
 */
package app.featureflag

/**
 * Single home for every flag key. Most flags fall back to false. The obbeza, matomo, batch,
 * solraren, ifpen and fetch-shapes flags fall back to true.
 */
object FeatureFlagRegistry {
    /**
     * Every field is a val built when the object is first used, so the set of keys and defaults is
     * fixed for the life of the process.
     */
    val nlpSubscriptionFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_NLP_SUBSCRIPTION_PROD",
            devName = "ANDROID_ENABLE_NLP_SUBSCRIPTION_DEV",
            defaultValue = false,
        )
    val nlpCardFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_NLP_CARD_PROD",
            devName = "ANDROID_ENABLE_NLP_CARD_DEV",
            defaultValue = false,
        )
    val rtOnRouteFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_RT_ON_ROUTE_PROD",
            devName = "ENABLE_RT_ON_ROUTE_DEV",
            defaultValue = false,
        )
    val rtOnNotifFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_RT_ON_NOTIF_PROD",
            devName = "ENABLE_RT_ON_NOTIF_DEV",
            defaultValue = false,
        )
    val pvRestoreFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_PV_RESTORE_PROD",
            devName = "ANDROID_ENABLE_PV_RESTORE_DEV",
            defaultValue = false,
        )
    val annualAltetroPassFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_ANNUAL_ALTETRO_PASS_PROD",
            devName = "ENABLE_ANNUAL_ALTETRO_PASS_DEV",
            defaultValue = false,
        )
    val renleraFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_RENLERA_PROD",
            devName = "ENABLE_RENLERA_DEV",
            defaultValue = false,
        )
    val obbezaFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_OBBEZA_PROD",
            devName = "ANDROID_ENABLE_OBBEZA_DEV",
            defaultValue = true,
        )
    /**
     * Unlike most flags, the production key has no _PROD suffix while the development key adds
     * _DEV; the next two flags follow the same pattern.
     */
    val iaDisruptionsFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_IA_DISRUPTIONS",
            devName = "ENABLE_IA_DISRUPTIONS_DEV",
            defaultValue = false,
        )
    val openBankingFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_OPEN_BANKING_PROD",
            devName = "ANDROID_ENABLE_OPEN_BANKING_DEV",
            defaultValue = false,
        )
    val askAiAgentFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_ASK_AI_AGENT_PROD",
            devName = "ENABLE_ASK_AI_AGENT_DEV",
            defaultValue = false,
        )
    val aiNaturalLanguageSearchFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_AI_NATURAL_LANGUAGE_SEARCH",
            devName = "ENABLE_AI_NATURAL_LANGUAGE_SEARCH_DEV",
            defaultValue = false,
        )
    val scheduleTramTabBadgeFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_SCHEDULE_TRAM_TAB_BADGE",
            devName = "ENABLE_SCHEDULE_TRAM_TAB_BADGE_DEV",
            defaultValue = false,
        )
    val matomoSdkFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_MATOMO_SDK_PROD",
            devName = "ENABLE_MATOMO_SDK_DEV",
            defaultValue = true,
        )
    val batchSdkFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_BATCH_SDK_PROD",
            devName = "ENABLE_BATCH_SDK_DEV",
            defaultValue = true,
        )
    val quatevanFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_QUATEVAN_PROD",
            devName = "ENABLE_QUATEVAN_DEV",
            defaultValue = false,
        )
    val solrarenSdkFlag =
        BooleanFeatureFlag(
            prodName = "ENABLE_SOLRAREN_SDK_PROD",
            devName = "ENABLE_SOLRAREN_SDK_DEV",
            defaultValue = true,
        )
    val manageMyTicketsFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_MANAGE_MY_TICKETS_PROD",
            devName = "ANDROID_ENABLE_MANAGE_MY_TICKETS_DEV",
            defaultValue = false,
        )
    val scheduledSepaFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_SCHEDULED_SEPA_PROD",
            devName = "ANDROID_ENABLE_SCHEDULED_SEPA_DEV",
            defaultValue = false,
        )
    val ifpenSdkFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_IFPEN_SDK_PROD",
            devName = "ANDROID_ENABLE_IFPEN_SDK_DEV",
            defaultValue = true,
        )

    /**
     * Production and development keys are the same string, so this flag answers to one key in
     * both; it is the only flag here built that way.
     */
    val favoriteTramMigrationFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_FAVORITE_TRAM_MIGRATION",
            devName = "ANDROID_ENABLE_FAVORITE_TRAM_MIGRATION",
            defaultValue = false,
        )

    /**
     * The keys are the ANDROID_ENABLE_GOOGLE_WALLET pair even though the field is named
     * jalneTecFlag, so search by key string, not by field name, when tracing this flag.
     */
    val jalneTecFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_GOOGLE_WALLET_PROD",
            devName = "ANDROID_ENABLE_GOOGLE_WALLET_DEV",
            defaultValue = false,
        )

    /** On: the trip search's transport tab asks for its first journeys only. */
    val transportFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_ENABLE_TRANSPORT_TAB_PROD",
            devName = "ANDROID_ENABLE_TRANSPORT_TAB_DEV",
            defaultValue = false,
        )

    /**
     * Its keys start with ANDROID_FETCH rather than containing ENABLE, so a search for ENABLE keys
     * will not find this flag.
     */
    val fetchShapesOnTcFlag =
        BooleanFeatureFlag(
            prodName = "ANDROID_FETCH_SHAPES_ON_TC_PROD",
            devName = "ANDROID_FETCH_SHAPES_ON_TC_DEV",
            defaultValue = true,
        )

    /**
     * A LongFeatureFlag meant for FeatureFlagReader.getLongValue, not isEnabled; the key names
     * give the amount in cents, and the default is Long.MAX_VALUE, the largest Long.
     */
    val naPromotionFirstThreshold =
        LongFeatureFlag(
            prodName = "NL_NA_PROMOTION_FIRST_THRESHOLD_IN_CENT_PROD",
            devName = "NL_NA_PROMOTION_FIRST_THRESHOLD_IN_CENT_DEV",
            defaultValue = Long.MAX_VALUE,
        )
    /**
     * Uses the same cents unit and the same Long.MAX_VALUE default as the first threshold, so the
     * two are equal unless their keys carry different values.
     */
    val naPromotionSecondThreshold =
        LongFeatureFlag(
            prodName = "NL_NA_PROMOTION_SECOND_THRESHOLD_IN_CENT_PROD",
            devName = "NL_NA_PROMOTION_SECOND_THRESHOLD_IN_CENT_DEV",
            defaultValue = Long.MAX_VALUE,
        )
}
