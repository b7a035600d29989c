/*
 * An edit is empty only when all four fields are null; empty strings still count as set.
 */
package personalinfo

  val EditedCompletePersonalInfoItem.isEmpty: Boolean
  get() = this.civility == null &&
      this.firstName == null &&
      this.lastName == null &&
      this.birthDate == null
