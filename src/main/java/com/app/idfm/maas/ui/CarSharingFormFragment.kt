package com.app.idfm.maas.ui

import androidx.annotation.Keep
import app.bottombar.NavFragment

/**
 * Car sharing form
 */
@Keep
class CarSharingFormFragment : NavFragment()
