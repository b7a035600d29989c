package com.calberio.core.domain

/** The link opener, under the name the MaaS, widget and after-sales screens use for it. */
typealias OpenBrowserUseCase = app.core.LinkOpener
