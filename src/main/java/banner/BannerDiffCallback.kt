package banner

import androidx.recyclerview.widget.g_2
import app.line3.Banner

class BannerDiffCallback : g_2.f_2<Banner>() {
    /**
     * a compares whole banners, while b compares only bannerId.
     */
    override fun a(oldItem: Banner, newItem: Banner) = oldItem == newItem
    override fun b(oldItem: Banner, newItem: Banner) = oldItem.bannerId == newItem.bannerId
}
