package com.`is`.android.billetique.nfc.sav.ui.sender.obvotec

/**
 * Each value is handled in exhaustive whens in ObvoTecScreen, so adding one requires updating all
 * three.
 */
enum class ObvoTecType {
  RETRY,
  DISCONNECT,
  BACK_TO_MENU
}
