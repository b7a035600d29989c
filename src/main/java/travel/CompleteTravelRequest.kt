package travel

/** Body of the journey-management call that completes a travel; the travel goes in the path. */
class CompleteTravelRequest
