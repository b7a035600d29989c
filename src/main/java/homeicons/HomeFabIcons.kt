package homeicons

import com.`is`.android.R

/** The home FAB's icon: the 3117 alert. */
object HomeFabIcons {
    val fabIcon: Int = R.drawable.ic_3117
}
