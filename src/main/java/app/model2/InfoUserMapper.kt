/*
 * Maps an IdfmUser to InfoUser, field by field; initials fills initial.
 */
package app.model2

import app.userinfo2.IdfmUser

fun IdfmUser.toInfoUser(): InfoUser {
    return InfoUser(
        firstName = this.firstName,
        lastName = this.lastName,
        initial = this.initials,
        photo = photo,
        birthDate = birthDate
    )
}
