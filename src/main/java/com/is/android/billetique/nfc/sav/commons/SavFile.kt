/*
 * One attachment; FileModelView treats files with equal uri as duplicates.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.net.Uri

data class SavFile(val name: String, val type: String, val uri: Uri)
