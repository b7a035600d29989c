package geocoding

/**
 * The places found at a position (InstantService reverseGeocode, GET places/reverse).
 * Nothing in the app reads its content.
 */
class ReverseGeocodingResponse
