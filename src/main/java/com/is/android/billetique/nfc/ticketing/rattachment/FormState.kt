/*
 * Holds the current account form: civility, names and birth date, each null until set, plus the
 * list of field errors.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

import com.`is`.android.billetique.nfc.models.account.SisCivility
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults give an empty form with no errors, and as a data class a changed form can be built
 * with copy().
 */
data class FormState(
    val civility: SisCivility? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: Date? = null,
    val errorList: ImmutableList<FieldError> = persistentListOf()
)
