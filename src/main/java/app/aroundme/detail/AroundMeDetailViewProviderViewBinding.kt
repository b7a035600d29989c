package app.aroundme.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import org.apmem.tools.layouts.FlowLayout

/**
 * This class holds the views of the detail view, already bound.
 *
 * This is the main view of the Around Me
 *
 * @property [cardView] the top layer of the view
 * @property [constraintLayout] main constraint container which helps us position other views within the main layout
 * @property [icon] the image to represent the item
 * @property [moreInfoClickZone] view representing the entire part that user can click on to see more details
 * @property [title] the label of the item
 * @property [moreInfoButton] the top right button which shows more details on the full page item
 * @property [addAsAFavoriteButton] the top right button which marks this item as favorite
 * @property [distance] distance between where the user is and the item
 * @property [address] address of the item
 * @property [copyAddress] clickable button which copies address of item in clipboard
 * @property [description] some details about item
 * @property [flowLayoutBlocks] barriers groups
 * @property [lineDetailRecycler] recycler with lines and their detail
 * @property [flowLayoutLines] contains lines of item
 * @property [secondaryButtonsLayout] layout containing buttons
 * @property [root] the parent view which holds other views together
 */
data class AroundMeDetailViewProviderViewBinding(
    val cardView: MaterialCardView,
    val constraintLayout: ConstraintLayout,
    val progress: ProgressBar,
    val icon: AppCompatImageView,
    val moreInfoClickZone: View,
    val title: TextView,
    val type: TextView,
    val headerDivider: View,
    val moreInfoButton: ImageView,
    val addAsAFavoriteButton: ImageView,
    val distance: TextView,
    val address: TextView,
    val copyAddress: Button,
    val description: TextView,
    val flowLayoutBlocks: FlowLayout,
    val lineDetailRecycler: RecyclerView,
    val flowLayoutLines: FlowLayout,
    val secondaryButtonsDivider: View,
    val secondaryButtonsLayout: LinearLayout,
    val root: ViewGroup
)
