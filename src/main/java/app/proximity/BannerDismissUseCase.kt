/*
 * Dismisses a banner by its id, handing the call straight to the banners repository.
 */
package app.proximity

import banners.BannersRepository

class BannerDismissUseCase(
    private val bannersRepository: BannersRepository
) {

    suspend fun dismissBanner(bannerId: String) {
        bannersRepository.dismissBanner(bannerId)
    }
}
