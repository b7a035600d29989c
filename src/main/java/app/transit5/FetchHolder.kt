/*
 * Holds one Fetch instance, exposed read-only through the fetch property.
 */
package app.transit5

import app.fetch.Fetch

class FetchHolder(val fetch: Fetch)
