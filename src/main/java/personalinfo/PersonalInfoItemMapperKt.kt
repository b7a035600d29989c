/*
 * Maps a UserAccount onto PersonalInfoItem field by field.
 */
package personalinfo

import app.userinfo2.UserAccount

  fun UserAccount.toPersonalInfoItem(): PersonalInfoItem {
  // Photo editing is allowed only for synced accounts; the address becomes its multiline text, or
  // null.
  return PersonalInfoItem(
      civility = this.civility,
      email = this.email,
      firstName = this.firstName,
      lastName = this.lastName,
      initial = this.initials,
      photo = this.photo,
      canUpdatePhoto = this.synced,
      address = this.address?.formatMultiline,
      mobileNumber = this.mobileNumber,
      birthDate = this.birthDate
  )
}
