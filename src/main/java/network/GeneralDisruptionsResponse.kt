package network

/**
 * The disruptions of the network for a context (InstantService getGeneralDisruptions).
 * Nothing in the app reads its content.
 */
class GeneralDisruptionsResponse
