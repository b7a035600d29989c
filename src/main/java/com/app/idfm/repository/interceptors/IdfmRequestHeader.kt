package com.app.idfm.repository.interceptors

import com.google.firebase.installations.FirebaseInstallations
import com.calberio.repository.core.okhttpclients.interceptors.RequestHeader

class IdfmRequestHeader : RequestHeader {

    lateinit var xInstallationId: String

    // The installation id arrives asynchronously; until it is known an empty value is sent.
    override fun provideHeaders() = mapOf(
        "X-Installation-ID" to FirebaseInstallations.getInstance().id.apply {
            // The listener fills the field only for later calls; this call still reads whatever
            // was stored before.
            addOnSuccessListener { value ->
                xInstallationId = value
            }
        }.run { return@run if (::xInstallationId.isInitialized) xInstallationId else "" }
    )
}
