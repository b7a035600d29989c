/*
 * Holds four click listeners for profile actions so they travel together.
 */
package com.`is`.android.billetique.nfc.user.profile

import android.view.View

class ProfileActionHandler(val faq: View.OnClickListener, val contact: View.OnClickListener, val logout: View.OnClickListener, val delete: View.OnClickListener)
