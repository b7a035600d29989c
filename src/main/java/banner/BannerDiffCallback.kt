package banner

import app.line3.Banner
import androidx.recyclerview.widget.DiffUtil

class BannerDiffCallback : DiffUtil.ItemCallback<Banner>() {
    /**
     * a compares whole banners, while b compares only id.
     */
    override fun areContentsTheSame(oldItem: Banner, newItem: Banner) = oldItem == newItem
    override fun areItemsTheSame(oldItem: Banner, newItem: Banner) = oldItem.id == newItem.id
}
