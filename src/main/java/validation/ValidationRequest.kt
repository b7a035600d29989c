package validation

/** Body of the journey-management validation declaration. */
class ValidationRequest
