/*
 * Registers one shared IdfmRequestHeader in Koin, which the bind also makes resolvable as
 * RequestHeader.
 */
@file:JvmName("IdfmRequestHeaderKt")

package com.app.idfm.repository.interceptors

import com.calberio.repository.core.okhttpclients.interceptors.RequestHeader
import org.koin.dsl.bind
import org.koin.dsl.module

val idfmRequestHeaderModule = module {
    single { IdfmRequestHeader() } bind RequestHeader::class
}
