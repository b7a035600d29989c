package app.userinfo2

// The user and consent models are read under these names by the account, consent and
// personal-info code; they are the same classes as IdfmUser and IdfmUserConsent.
typealias User = IdfmUser
typealias UserAccount = IdfmUser
typealias UserProfile = IdfmUser
typealias UserConsent = IdfmUserConsent
typealias UserAddress = IdfmUserAddress
