/*
 * Defines a composable lambda that stacks five MenuCard variants in a Column, each fixed at 72dp
 * tall, so icon, notification count and arrow combinations can be compared side by side.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.menu.menu.ui.MenuCard

/**
 * The backtick-quoted name with a dollar sign is kept as written, because the name itself is how
 * this object is looked up.
 */
object `ComposableSingletons$IdfmMenuCardKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column {
            // The baseline card has an icon, zero notifications and no showArrow argument, so it
            // uses MenuCard's default arrow setting.
            MenuCard(
                "With Icon",
                notificationCount = 0,
                icon = com.calberio.design.R.drawable.ic_add_fav_on,
                modifier = Modifier.requiredHeight(72.dp)
            )
            // This is the only card with a null icon, which shows how MenuCard lays out without
            // one.
            MenuCard(
                "No icon",
                notificationCount = 0,
                icon = null,
                modifier = Modifier.requiredHeight(72.dp)
            )
            // This card has twelve notifications and the arrow turned off explicitly.
            MenuCard(
                "Icon again",
                notificationCount = 12,
                icon = com.calberio.design.R.drawable.ic_add_fav_on,
                modifier = Modifier.requiredHeight(72.dp),
                showArrow = false
            )
            MenuCard(
                "With Arrow",
                notificationCount = 0,
                icon = com.calberio.design.R.drawable.notification_icon,
                modifier = Modifier.requiredHeight(72.dp),
                showArrow = true
            )
            // This card combines the arrow with a nonzero count of four.
            MenuCard(
                "With Arrow And Notifications",
                notificationCount = 4,
                icon = com.calberio.design.R.drawable.notification_icon,
                modifier = Modifier.requiredHeight(72.dp),
                showArrow = true
            )
        }
    }
}
