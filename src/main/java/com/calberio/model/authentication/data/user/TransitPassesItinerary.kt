package com.calberio.model.authentication.data.user

/**
 * A transit pass itinerary held by the signed-in user (StifUser.transitPassesItinerary).
 */
class TransitPassesItinerary
