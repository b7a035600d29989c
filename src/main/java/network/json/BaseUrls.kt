package network.json

/**
 * The base URLs the app's Retrofit services are built on, each under its own type so that Koin
 * tells them apart (plain Strings would clash). InstantModule, the auth module and the data
 * module register them; the service factories read them back. Callers read the address as
 * [url], url(), get(), [value] or baseUrl(): all give the same text.
 */
sealed class BaseUrls(val url: String) {

    fun url(): String = url

    fun get(): String = url

    val value: String get() = url

    fun baseUrl(): String = url

    override fun toString(): String = url

    /** InstantCore v1. */
    class InstantCoreBaseUrl(url: String) : BaseUrls(url)

    class InstantCoreV2BaseUrl(url: String) : BaseUrls(url)

    /** InstantCore v3, the core API most services use. */
    class V3BaseUrl(url: String) : BaseUrls(url)

    class InstantCoreV4BaseUrl(url: String) : BaseUrls(url)

    class UserBaseUrl(url: String) : BaseUrls(url)

    class InstantUserBaseUrl(url: String) : BaseUrls(url)

    class InstantTicketingBaseUrl(url: String) : BaseUrls(url)

    class InstantNotificationBaseUrl(url: String) : BaseUrls(url)

    class StoreBaseUrl(url: String) : BaseUrls(url)

    class ApplicationSessionManagerBaseUrl(url: String) : BaseUrls(url)

    class AddressBaseUrl(url: String) : BaseUrls(url)

    /** The authentication server. */
    class KasBaseUrl(url: String) : BaseUrls(url)

    /** The gateway API. */
    class ApiUrl(url: String) : BaseUrls(url)
}
