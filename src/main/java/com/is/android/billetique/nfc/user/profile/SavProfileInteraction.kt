/*
 * Callback that section rows invoke with their item when tapped.
 */
package com.`is`.android.billetique.nfc.user.profile

interface SavProfileInteraction {

    fun onItemClick(item: SavProfileSectionItem)
}
