/*
 * Holds the state of a user-info form. It has an optional photo bitmap, plus identity, address and
 * mobile fields, each wrapped in InputFieldState with an empty or null default. It also has a
 * plain email string and an infoEditable flag. Because it is a data class, it gets value equality
 * and copy, so a screen can publish a changed form as a new instance.
 */
package cymelio

import android.graphics.Bitmap
import app.userinfo2.Civility
import java.util.Date
import phone.mask.PhoneNumber
import sav.infosedit.InputFieldState

    /**
     * Only photo is a var; every other property is a val, so changing a field means building a new
     * instance, for example with copy.
     */
    data class UserInfoFormData (
        // photo
        var photo: Bitmap? = null,

        // identity
        val civility: InputFieldState<Civility?> = InputFieldState(null),
        val firstName: InputFieldState<String> = InputFieldState(""),
        val lastName: InputFieldState<String> = InputFieldState(""),
        val birthDate: InputFieldState<Date?> = InputFieldState(null),
        val infoEditable: Boolean = true,

        // address
        val street: InputFieldState<String> = InputFieldState(""),
        val complement: InputFieldState<String> = InputFieldState(""),
        val complement2: InputFieldState<String> = InputFieldState(""),
        val complement3: InputFieldState<String> = InputFieldState(""),
        val city: InputFieldState<String> = InputFieldState(""),
        val postalCode: InputFieldState<String> = InputFieldState(""),

        // contact
        val mobileNumber: InputFieldState<PhoneNumber> = InputFieldState(PhoneNumber("")),
        val email: String = ""
    )
