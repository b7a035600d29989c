package network

/**
 * The disruptions of some lines (InstantService getLineSortedLinesDisruptions, getSpecificDisruptions).
 * Nothing in the app reads its content.
 */
class LineDisruptionsResponse
