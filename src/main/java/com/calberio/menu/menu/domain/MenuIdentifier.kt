/*
 * Maps each menu entry identifier to the feature descriptors it is tied to, as one stateless
 * lookup with no other logic. A result can be empty, hold one feature, or hold several, such as
 * Authentication together with Maas, MaasPro or Ridesharing. Empty results are written as both
 * listOf() and emptyList(); both give an empty list, so the choice between them carries no
 * meaning.
 */
package com.calberio.menu.menu.domain

import com.calberio.features.Authentication
import com.calberio.features.Eticketing
import com.calberio.features.Feature
import com.calberio.features.PribeVio
import com.calberio.features.Maas
import com.calberio.features.MaasPro
import com.calberio.features.MarketplaceFeature
import com.calberio.features.OnBoarding
import com.calberio.features.PrivacyPolicy
import com.calberio.features.Recognizer
import com.calberio.features.Ridesharing
import com.calberio.features.Schedules
import com.calberio.features.SmsEticketing
import com.calberio.features.StoreWeb
import com.calberio.features.Ticketing
import com.calberio.features.app.IDFM
import com.calberio.model.menu.MenuIdentifier

/**
 * The when is the return expression and has no else branch, so it must name every MenuIdentifier
 * value. Adding a value to that type stops compilation until a branch is added here, and no value
 * can fall through to a default result.
 */
fun MenuIdentifier.linkedFeatures(): List<Feature.FeatureInfo> {
	return when (this) {
		// Account-related entries list only Authentication. In the lists with more than one
		// element, the order is that of the listOf arguments, with Authentication first.
		MenuIdentifier.USER_INFO -> listOf(Authentication)
		MenuIdentifier.USER_PASSWORD -> listOf(Authentication)
		MenuIdentifier.USER_PHONE -> listOf(Authentication)
		MenuIdentifier.ON_BOARDING -> listOf(OnBoarding)
		MenuIdentifier.USER_DOCUMENTS -> listOf(Authentication)
		MenuIdentifier.NOTIFICATIONS -> listOf(Authentication)
		MenuIdentifier.PRIVACY_POLICY_MANAGE -> listOf(PrivacyPolicy)
		MenuIdentifier.PAYMENT_CREDIT_CARD -> listOf(Authentication)
		MenuIdentifier.LINKED_SERVICES -> listOf(Authentication, Maas)
		MenuIdentifier.BOOKINGS -> listOf(Authentication, Maas)
		MenuIdentifier.TICKETING -> listOf(Eticketing)
		MenuIdentifier.TICKETING_SMS -> listOf(SmsEticketing)
		MenuIdentifier.TICKETING_BUY -> listOf(Eticketing)
		MenuIdentifier.TICKETING_USE -> listOf(Eticketing)
		MenuIdentifier.TICKETING_EVIDENCES -> listOf(Eticketing)
		MenuIdentifier.TICKETING_SUB_NETWORK -> listOf(Eticketing)
		MenuIdentifier.TICKETING_PROFILES -> listOf(Eticketing)
		MenuIdentifier.RIDE_SHARING -> listOf(Authentication)
		// TRAFFIC_INFO_V2 and SCHEDULES_V2 point at Schedules descriptors, while the unsuffixed
		// TRAFFIC_INFO and SCHEDULES further down return empty lists. The two variants of each
		// entry therefore differ in their linked features.
		MenuIdentifier.TRAFFIC_INFO_V2 -> listOf(Schedules.Disruptions)
		// Only this legacy notifications entry links Ridesharing. NOTIFICATIONS above and
		// RIDE_SHARING both link Authentication alone.
		MenuIdentifier.NOTIFICATIONS_LEGACY -> listOf(Authentication, Ridesharing)
		MenuIdentifier.MAAS_PRO_EXPENSES -> listOf(Authentication, MaasPro)
		MenuIdentifier.MAAS_PRO_USER_MOBILITY -> listOf(Authentication, MaasPro)
		MenuIdentifier.SCHEDULES_V2 -> listOf(Schedules)
		// The three marketplace entries share one branch, so each call for any of them returns a
		// list holding only MarketplaceFeature.
		MenuIdentifier.MARKETPLACE_HOME,
		MenuIdentifier.MARKETPLACE_INVOICES,
		MenuIdentifier.MARKETPLACE_BUY -> listOf(
			MarketplaceFeature
		)
		MenuIdentifier.TICKETING_3,
		MenuIdentifier.TICKETING_39,
		MenuIdentifier.TICKETING_46,
		MenuIdentifier.TICKETING_15 -> emptyList()
		MenuIdentifier.HOME -> listOf(PribeVio)
		MenuIdentifier.ITINERARY -> listOf(PribeVio)
		MenuIdentifier.REPORT -> listOf(Recognizer)
		MenuIdentifier.MENU -> listOf()
		MenuIdentifier.ACCESSIBILITY_SETTINGS -> listOf()
		MenuIdentifier.ASSISTANCE -> listOf()
		MenuIdentifier.BIKE -> listOf()
		MenuIdentifier.CAR_SHARING -> listOf()
		MenuIdentifier.CGU -> listOf()
		MenuIdentifier.CGVU -> listOf()
		MenuIdentifier.CONTACT -> listOf()
		MenuIdentifier.CREATE_TRIP -> listOf(Authentication)
		MenuIdentifier.DISRUPTIONS -> listOf()
		MenuIdentifier.EQUIPMENTS_ACCESSIBILITY -> listOf()
		MenuIdentifier.EVENTS -> listOf()
		MenuIdentifier.EXTERNAL_STORE -> listOf()
		// EXTERNAL_TICKETING links the nested Ticketing.ExternalTicketing descriptor, whereas the
		// similarly named TICKETING_EXTERNAL below returns an empty list.
		MenuIdentifier.EXTERNAL_TICKETING -> listOf(Ticketing.ExternalTicketing)
		MenuIdentifier.FAVORITES -> listOf()
		MenuIdentifier.FEEDBACK -> listOf()
		MenuIdentifier.HOTLINE -> listOf()
		MenuIdentifier.INCIVILITY_REPORT -> listOf()
		MenuIdentifier.LANGUAGES -> listOf()
		MenuIdentifier.LICENSES -> listOf()
		MenuIdentifier.LINES -> listOf()
		MenuIdentifier.LOGGED_USER -> listOf()
		MenuIdentifier.NEWS -> listOf()
		MenuIdentifier.NEWSLETTERS -> listOf()
		MenuIdentifier.NOT_LOGGED_USER -> listOf()
		MenuIdentifier.OPEN_SOURCE_LIBRARIES -> listOf()
		MenuIdentifier.PARTNERS -> listOf()
		MenuIdentifier.PLAN -> listOf()
		MenuIdentifier.PRIVACY -> listOf()
		MenuIdentifier.PRIVACY_POLICY -> listOf()
		MenuIdentifier.ROCKET -> listOf()
		MenuIdentifier.SCHEDULES -> listOf()
		MenuIdentifier.SETTINGS -> listOf()
		MenuIdentifier.TICKETING_EXTERNAL -> listOf()
		MenuIdentifier.TIMESHEET -> listOf()
		MenuIdentifier.TRAFFIC_INFO -> listOf()
		MenuIdentifier.TRANSPORT_ON_DEMAND -> listOf()
		MenuIdentifier.TRIPS -> listOf()
		MenuIdentifier.USEFUL_LINKS -> listOf()
		MenuIdentifier.CONTACT_18 -> emptyList()
		MenuIdentifier.CONTACT_43 -> emptyList()
		MenuIdentifier.NOTIFICATIONS_43 -> emptyList()
		MenuIdentifier.TRIPS_43 -> emptyList()
		// Among the entries suffixed 18, only BOOKINGS_18, LINKED_SERVICES_18 and BETA_18 link a
		// feature, each linking Authentication alone. The grouped branch below returns an empty
		// list for the remaining ones.
		MenuIdentifier.BOOKINGS_18 -> listOf(Authentication)
		MenuIdentifier.LINKED_SERVICES_18 -> listOf(Authentication)
		MenuIdentifier.BETA_18 -> listOf(Authentication)
		// MY_SPACE and TICKETING_IDFM are the only entries linked to IDFM, which is imported from
		// the features.app package rather than from features.
		MenuIdentifier.MY_SPACE -> listOf(IDFM)
		MenuIdentifier.TAD_TPMR_BOOKING -> listOf(Authentication, Maas)
		// These sixteen identifiers share one branch, so each of them yields an empty list.
		MenuIdentifier.NOT_LOGGED_USER_18, MenuIdentifier.FAVORITES_18, MenuIdentifier.SUPPORT_18, MenuIdentifier.LANGUAGE_ACCESSIBILITY_18,
		MenuIdentifier.LOGGED_USER_18, MenuIdentifier.NOTIFICATIONS_18, MenuIdentifier.FAQ_18, MenuIdentifier.FEEDBACK_18,
		MenuIdentifier.HOME_36, MenuIdentifier.LAST_PURCHASE_18, MenuIdentifier.LAST_VALIDATION_18, MenuIdentifier.LOCATE_SAV_POINT,
		MenuIdentifier.MEANS_OF_PAYMENT_18, MenuIdentifier.MY_DEMANDS_18, MenuIdentifier.PERSONAL_INFO_18,
		MenuIdentifier.TRAVEL_PREFERENCES_18 -> emptyList()
		MenuIdentifier.TICKETING_IDFM -> listOf(IDFM)
		MenuIdentifier.TICKETING_COMING_SOON_IDFM -> emptyList()
		MenuIdentifier.IA -> emptyList()
		// All eight store web entries share this branch and each yields a list holding only
		// StoreWeb.
		MenuIdentifier.STORE_WEB_CATALOG,
		MenuIdentifier.STORE_WEB_ADDRESS,
		MenuIdentifier.STORE_WEB_WALLET,
		MenuIdentifier.STORE_WEB_BANK_ACCOUNTS,
		MenuIdentifier.STORE_WEB_DIRECT_DEBITS,
		MenuIdentifier.STORE_WEB_FINE_REGULARIZATION,
		MenuIdentifier.STORE_WEB_OPEN_PAYMENT,
		MenuIdentifier.STORE_WEB_ORDERS
		-> listOf(StoreWeb)
	}
}
