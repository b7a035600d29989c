/*
 * Builds the IdfmUser model from a stored user entity by decrypting personal fields with the given
 * cipher. Address and consent conversion is handed to the sibling mappers.
 */
package app.userinfo

import app.crypto.SecureStringCipher
import app.userinfo2.Civility
import app.userinfo2.IdfmUser
import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserEntity
import java.util.Date

fun IdfmUserEntity.toUser(isCrypto: SecureStringCipher): IdfmUser {
    // Names, email, mobile number and birth date are decrypted, while identifiers, flags and the
    // modification date are copied as they are. The birth date decrypts to epoch-millisecond text
    // that toLong parses, so non-numeric plaintext throws NumberFormatException. Title maps
    // through Civility.fromTitle, and a null consent list becomes empty.
    return IdfmUser(
        connectId = connectId,
        firstName = isCrypto.decrypt(firstName),
        lastName = isCrypto.decrypt(lastName),
        email = isCrypto.decrypt(email),
        mobileNumber = mobileNumber?.let { isCrypto.decrypt(it) },
        address = addressEntity?.toAddress(isCrypto),
        birthDate = birthDate?.let { isCrypto.decrypt(it).toLong().let(::Date) },
        accountReference = accountReference,
        civility = Civility.fromTitle(title),
        isDead = isDead,
        identityDataVerified = identityDataVerified,
        emailAddressVerified = emailAddressVerified,
        lastModificationDate = lastModificationDate,
        consents = consentsList?.map { it.toConsent() } ?: emptyList(),
        infoTrafficEmail = infoTrafficEmail,
        elevatorEmail = elevatorEmail,
        sigReference = sigReference
    )
}
