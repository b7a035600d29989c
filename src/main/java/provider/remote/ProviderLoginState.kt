package provider.remote

/**
 * The sign-in state of the user with one mobility provider brand, kept by [ProviderRepository]
 * per [brandId].
 */
data class ProviderLoginState(
    val brandId: String,
)
