package com.app.idfm.feature.myspace.menu.ui.components

// No-op default action for MySpaceScreen.
internal val EmptyMySpaceAction: () -> Unit = { }
