/*
 * Bundles a Fetch with a TransitToggleHolder, both exposed as read-only properties.
 */
package app.transit5

import app.fetch.Fetch

class TransitPassesHolder(val fetchTransitPasses: Fetch, val toggle: TransitToggleHolder)
