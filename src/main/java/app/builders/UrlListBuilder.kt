/*
 * Wraps a PointOfSale.Builder from create to add and read URLs.
 */
package app.builders

import dsl.ListHandle

class UrlListBuilder private constructor(
    private val builder: PointOfSale.Builder,
) {
    fun build(): PointOfSale = builder.build()

    /**
     * The ListHandle receiver only scopes the call; each value goes to addUrls.
     */
    fun ListHandle<String, Any>.addUrl(value: String) { builder.addUrls(value) }

    /**
     * Each read makes a new ListHandle around getUrlsList.
     */
    val urls: ListHandle<String, Any>
        get() = ListHandle(builder.getUrlsList())

    companion object UrlListBuilderFactory {
        fun create(builder: PointOfSale.Builder) = UrlListBuilder(builder)
    }
}
