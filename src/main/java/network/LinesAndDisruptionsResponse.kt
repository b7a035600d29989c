package network

/**
 * Lines with their disruptions (InstantService getLinesAndDisruptionsWithMode, getLinesAndDisruptionsFromLocality).
 * Nothing in the app reads its content.
 */
class LinesAndDisruptionsResponse
