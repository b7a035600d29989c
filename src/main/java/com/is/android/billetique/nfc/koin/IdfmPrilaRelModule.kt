package com.`is`.android.billetique.nfc.koin

import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import com.`is`.android.billetique.nfc.user.preferences.notifications.IdfmTicketingPrilaRelDelegate
import org.koin.dsl.bind
import org.koin.dsl.module

val idfmPrilaRelModule = module {
    // The same single instance is served wherever a TicketingPrilaRelDelegate is
    // requested.
    single { IdfmTicketingPrilaRelDelegate } bind TicketingPrilaRelDelegate::class
}
