/*
 * Maps a stored address to IdfmUserAddress by decrypting each field with the given cipher.
 */
package app.userinfo

import app.crypto.SecureStringCipher
import app.userinfo2.IdfmUserAddress

fun UserAddressEntity.toAddress(isCrypto: SecureStringCipher): IdfmUserAddress {
    // Null complements skip decryption and stay null; every other field is always decrypted.
    return IdfmUserAddress(
        street = isCrypto.decrypt(street),
        complement = complement?.let { isCrypto.decrypt(it) },
        complement2 = complement2?.let { isCrypto.decrypt(it) },
        complement3 = complement3?.let { isCrypto.decrypt(it) },
        city = isCrypto.decrypt(city),
        postalCode = isCrypto.decrypt(postalCode),
        country = isCrypto.decrypt(country),
    )
}
