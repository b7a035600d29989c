/*
 * Each value is the plain string that collectors receive. SDKTagManager.track takes it as the
 * event action, and a tag can carry it as a value. Renaming a constant changes nothing that is
 * sent, but changing its string changes what every collector records.
 */
package com.calberio.sdktagmanager.events

/**
 * Event names and property values shared by the collectors; each value is the constant's name in lower case.
 */
enum class Events(val value: String) {
    /**
     * Several entries come in pairs: one entry and a matching _CLICK (or _CLIC) entry with the
     * same stem.
     */
    CARD_NOT_ADAPTED("card_not_adapted"),
    CARD_NOT_ADAPTED_CLICK("card_not_adapted_click"),
    CARD_NOT_KNOWN("card_not_known"),
    CARD_NOT_KNOWN_CLICK("card_not_known_click"),
    CONFIRM_CONGESTION("confirm_congestion"),
    CORRECTION_CONGESTION("correction_congestion"),
    DISABLED("disabled"),
    DISPLAY_BUY("display_buy"),
    DISPLAY_DISABLED_PASS("display_disabled_pass"),
    DISPLAY_PRODUCTS("display_products"),
    DOWNLOAD_COMPETITION_SITE_MAP("download_competition_site_map"),
    ENABLED("enabled"),
    GENERIC_READ_ERROR("generic_read_error"),
    GENERIC_READ_ERROR_CLICK("generic_read_error_click"),
    /**
     * This is the event used in SDKTagManager's own usage example, where it is sent with a link
     * tag.
     */
    HOME_CLICK_NEWS("home_click_news"),
    HOME_SHUTTER_NEWS("home_shutter_news"),
    LAST_PURCHASE_MSP("last_purchase_msp"),
    LAST_PURCHASE_PUBLIC_TRANSPORT("last_purchase_public_transport"),
    LOADING_AFTER_PAYMENT("loading_after_payment"),
    LOADING_BEFORE_PAYMENT("loading_before_payment"),
    LOADING_SUPPORT("loading_support"),
    MYSPACE_PLANS_ON_CARD("myspace_plans_on_card"),
    MY_COMPETITION_SITE_DETAIL("my_competition_site_detail"),
    MY_DEMANDS_18("my_demands_18"),
    ONBOARDING_READING_PASS("onboarding_reading_pass"),
    PASS_CONTENT("pass_content"),
    POPUP_PENDING_OPERATION("popup_pending_operation"),
    POPUP_PENDING_OPERATION_CLIC("popup_pending_operation_clic"),
    READ_IN_PROGRESS("read_in_progress"),
    SNOOZE("snooze"),
    SUPPORT_18("support_18");
}
