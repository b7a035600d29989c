/*
 * Defines a closed set of singleton marker objects under the sealed Token interface, each of them
 * an Android Parcelable. Seven sealed sub-interfaces put the objects into groups that callers can
 * test with `is`, and the groups overlap, so one object can pass several tests. Every object
 * writes a single int 1 to a Parcel. Its CREATOR reads that int back and returns the object
 * itself, so the value that comes out of a Parcel is the same instance and still matches identity
 * and type checks. The objects hold no state beyond their CREATOR field.
 */
package app.sav2

import android.os.Parcel
import android.os.Parcelable

/**
 * Because Token is sealed, every implementer is one of the objects declared in this body. A `when`
 * used as an expression over Token therefore needs no else if its branches cover all objects, and
 * adding an object breaks such a `when` at compile time until the new object is handled.
 */
sealed interface Token : Parcelable {
    /**
     * BaseToken has no direct implementer here; its objects all reach it through CoreDemandToken.
     */
    sealed interface BaseToken : Token
    /**
     * The after-sales home's five entries (contact form, ticketing, mobility providers, user
     * account, lost items), listed in that order by the home's category names.
     */
    sealed interface CoreDemandToken : BaseToken
    /**
     * The sub-interfaces overlap, and one object may implement several of them. In a `when` that
     * tests `is DeltaToken` before `is EpsilonToken`, objects such as Invoice land in the first
     * matching branch, so reordering branches changes where they go.
     */
    sealed interface AlphaToken : Token
    /**
     * No object here is both a BetaToken and a member of Alpha, Gamma, Delta, Epsilon or Zeta. An
     * `is BetaToken` branch can therefore sit anywhere in a `when` without taking objects away
     * from the other branches.
     */
    sealed interface BetaToken : Token
    /**
     * Its four members are Invoice, Refill, Other and Refund, and all four are also DeltaTokens.
     * If an `is DeltaToken` branch comes first, a later `is GammaToken` branch is never reached.
     */
    sealed interface GammaToken : Token
    /**
     * This is the widest group, with fifteen objects: every Alpha and every Gamma member, nine of
     * the ten Epsilon members, and TokenI0 and TokenV, which belong to Delta alone.
     */
    sealed interface DeltaToken : Token
    /**
     * EpsilonToken has ten members, and DysvalChoice is the only one that is not also a
     * DeltaToken. After an `is DeltaToken` branch, a later `is EpsilonToken` branch can match
     * DysvalChoice and nothing else.
     */
    sealed interface EpsilonToken : Token
    /**
     * The after-sales ticketing screen's three supports: tickets on the phone, on the pass, on the
     * watch.
     */
    sealed interface ZetaToken : Token

    /**
     * A CoreDemandToken, and through it a BaseToken, like UserAccount, Ticketing, LostItems and ContactMsp. It
     * belongs to none of the other sub-interfaces.
     */
    object ContactForm : CoreDemandToken {
        /**
         * Returns 0 because nothing written holds a file descriptor. Every object in this file
         * returns the same value.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The int written here carries no identity, and the reader never checks its value. Which
         * object comes back depends only on which CREATOR reads the data. The flags argument is
         * ignored.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<ContactForm> =
            object : Parcelable.Creator<ContactForm> {
                override fun createFromParcel(parcel: Parcel): ContactForm {
                    // This read consumes the int that writeToParcel wrote, so the Parcel position
                    // lines up with whatever follows. Dropping it would shift every later read in
                    // the same Parcel by four bytes.
                    parcel.readInt()
                    // Returns the existing singleton, so the unparceled value is === ContactForm
                    // and goes down the same `when` branch as before it was parceled.
                    return ContactForm
                }

                // Parcel uses this when it reads typed arrays. The slots start as null, and a size
                // of 0 gives an empty array.
                override fun newArray(size: Int): Array<ContactForm?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Belongs to Delta, Gamma and Epsilon at once, as do Other and Refund, so a branch on any of
     * the three catches it.
     */
    object Invoice : DeltaToken, GammaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same one-int layout as ContactForm; this write and the read below must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Invoice> =
            object : Parcelable.Creator<Invoice> {
                // Reads the same single int that the preceding writeToParcel wrote. Returning
                // Invoice itself means a `when` on the result still reaches the first of its
                // Delta, Gamma or Epsilon branches.
                override fun createFromParcel(parcel: Parcel): Invoice {
                    parcel.readInt()
                    return Invoice
                }

                override fun newArray(size: Int): Array<Invoice?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Delta and Gamma but not Epsilon, which sets it apart from Invoice, Other and Refund.
     */
    object Refill : DeltaToken, GammaToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Refill is the only Gamma member that is not an EpsilonToken. A `when` that tests Epsilon
         * before Gamma still sends Refill to the Gamma branch, unlike Invoice, Other and Refund.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Refill> =
            object : Parcelable.Creator<Refill> {
                override fun createFromParcel(parcel: Parcel): Refill {
                    parcel.readInt()
                    return Refill
                }

                override fun newArray(size: Int): Array<Refill?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * DysvalChoice belongs to EpsilonToken alone. Code that assumes every Epsilon object is also a
     * DeltaToken will handle this one wrongly.
     */
    object DysvalChoice : EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<DysvalChoice> =
            object : Parcelable.Creator<DysvalChoice> {
                override fun createFromParcel(parcel: Parcel): DysvalChoice {
                    parcel.readInt()
                    return DysvalChoice
                }

                override fun newArray(size: Int): Array<DysvalChoice?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * BetaToken only, like Destruction, DysvalRefund, TokenL and TokenN.
     */
    object Report : BetaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * Each object declares a CREATOR typed to itself that returns itself. If this block is
         * copied into a new object and that type and return value are left unchanged, the new
         * object will unparcel as Report.
         */
        @JvmField val CREATOR: Parcelable.Creator<Report> =
            object : Parcelable.Creator<Report> {
                override fun createFromParcel(parcel: Parcel): Report {
                    parcel.readInt()
                    return Report
                }

                override fun newArray(size: Int): Array<Report?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object Destruction : BetaToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the same one int that every other object writes. If a Destruction is read
         * with another object's CREATOR, it comes back as that other object and no error is
         * raised.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Destruction> =
            object : Parcelable.Creator<Destruction> {
                override fun createFromParcel(parcel: Parcel): Destruction {
                    parcel.readInt()
                    return Destruction
                }

                override fun newArray(size: Int): Array<Destruction?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Delta and Epsilon, the same pair as CreateBackup, SecondContact, LorriRen, Initialisation and None.
     */
    object RechargeFaq : DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * RechargeFaq passes both `is DeltaToken` and `is EpsilonToken`. Which of those two
         * branches it reaches depends only on which one comes first in the `when`.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<RechargeFaq> =
            object : Parcelable.Creator<RechargeFaq> {
                override fun createFromParcel(parcel: Parcel): RechargeFaq {
                    parcel.readInt()
                    return RechargeFaq
                }

                override fun newArray(size: Int): Array<RechargeFaq?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * By type alone, CreateBackup cannot be told apart from RechargeFaq, SecondContact, LorriRen,
     * Initialisation and None. A `when` has to name it directly to treat it differently from them.
     */
    object CreateBackup : DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<CreateBackup> =
            object : Parcelable.Creator<CreateBackup> {
                override fun createFromParcel(parcel: Parcel): CreateBackup {
                    parcel.readInt()
                    return CreateBackup
                }

                override fun newArray(size: Int): Array<CreateBackup?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object DysvalRefund : BetaToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * DysvalRefund is a BetaToken, so it shares nothing with DysvalChoice, which is Epsilon
         * only. A branch on either group never catches the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<DysvalRefund> =
            object : Parcelable.Creator<DysvalRefund> {
                override fun createFromParcel(parcel: Parcel): DysvalRefund {
                    parcel.readInt()
                    return DysvalRefund
                }

                override fun newArray(size: Int): Array<DysvalRefund?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Token is already implied by DeltaToken, so listing it adds no membership. This object
     * matches the same branches as RechargeFaq.
     */
    object SecondContact : Token, DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * The extra Token supertype on SecondContact changes neither its CREATOR nor its one-int
         * parcel layout.
         */
        @JvmField val CREATOR: Parcelable.Creator<SecondContact> =
            object : Parcelable.Creator<SecondContact> {
                override fun createFromParcel(parcel: Parcel): SecondContact {
                    parcel.readInt()
                    return SecondContact
                }

                override fun newArray(size: Int): Array<SecondContact?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Alpha together with Delta, like PersonalInfo and OtherRequest; every AlphaToken here is also a
     * DeltaToken.
     */
    object ContestBill : AlphaToken, DeltaToken {
        /**
         * `is AlphaToken` selects only ContestBill, PersonalInfo and OtherRequest. To keep them
         * apart from the other Delta members, the Alpha test must come before the Delta test.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<ContestBill> =
            object : Parcelable.Creator<ContestBill> {
                override fun createFromParcel(parcel: Parcel): ContestBill {
                    parcel.readInt()
                    return ContestBill
                }

                override fun newArray(size: Int): Array<ContestBill?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * TokenI0 is a DeltaToken and nothing else, like TokenV. Only a Delta branch or a branch that
     * names the object catches it.
     */
    object TokenI0 : DeltaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<TokenI0> =
            object : Parcelable.Creator<TokenI0> {
                override fun createFromParcel(parcel: Parcel): TokenI0 {
                    parcel.readInt()
                    return TokenI0
                }

                override fun newArray(size: Int): Array<TokenI0?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * `is BaseToken` and `is CoreDemandToken` select the same five objects, because BaseToken's
     * only subtype is CoreDemandToken.
     */
    object UserAccount : CoreDemandToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<UserAccount> =
            object : Parcelable.Creator<UserAccount> {
                override fun createFromParcel(parcel: Parcel): UserAccount {
                    parcel.readInt()
                    return UserAccount
                }

                override fun newArray(size: Int): Array<UserAccount?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object LorriRen : DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * LorriRen has the same one-int layout as the other Delta and Epsilon objects. The parcel
         * data alone cannot tell it apart from them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<LorriRen> =
            object : Parcelable.Creator<LorriRen> {
                override fun createFromParcel(parcel: Parcel): LorriRen {
                    parcel.readInt()
                    return LorriRen
                }

                override fun newArray(size: Int): Array<LorriRen?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object Ticketing : CoreDemandToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Ticketing passes no test except CoreDemandToken, BaseToken and Token. A sub-interface
         * filter such as Delta or Epsilon never includes it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Ticketing> =
            object : Parcelable.Creator<Ticketing> {
                override fun createFromParcel(parcel: Parcel): Ticketing {
                    parcel.readInt()
                    return Ticketing
                }

                override fun newArray(size: Int): Array<Ticketing?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Other belongs to the same three groups as Invoice and Refund, so any Delta, Gamma or Epsilon
     * branch catches it. Only a branch that names Other and comes first separates it from them.
     */
    object Other : DeltaToken, GammaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Other> =
            object : Parcelable.Creator<Other> {
                override fun createFromParcel(parcel: Parcel): Other {
                    parcel.readInt()
                    return Other
                }

                override fun newArray(size: Int): Array<Other?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object TokenL : BetaToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * TokenL is a BetaToken, like TokenN. The two parcel identically and are told apart only
         * by the CREATOR used to read them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<TokenL> =
            object : Parcelable.Creator<TokenL> {
                override fun createFromParcel(parcel: Parcel): TokenL {
                    parcel.readInt()
                    return TokenL
                }

                override fun newArray(size: Int): Array<TokenL?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object Initialisation : DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Initialisation passes both the Delta and the Epsilon test. Filtering either group
         * includes it unless it is excluded by name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Initialisation> =
            object : Parcelable.Creator<Initialisation> {
                override fun createFromParcel(parcel: Parcel): Initialisation {
                    parcel.readInt()
                    return Initialisation
                }

                override fun newArray(size: Int): Array<Initialisation?> {
                    return arrayOfNulls(size)
                }
            }
    }

    object TokenN : BetaToken {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * TokenN is Beta only. Its CREATOR must stay typed to TokenN so that a typed array read
         * returns TokenN instances.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<TokenN> =
            object : Parcelable.Creator<TokenN> {
                override fun createFromParcel(parcel: Parcel): TokenN {
                    parcel.readInt()
                    return TokenN
                }

                override fun newArray(size: Int): Array<TokenN?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * LostItems is one of the five CoreDemandToken objects and appears in no other group.
     */
    object LostItems : CoreDemandToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<LostItems> =
            object : Parcelable.Creator<LostItems> {
                override fun createFromParcel(parcel: Parcel): LostItems {
                    parcel.readInt()
                    return LostItems
                }

                override fun newArray(size: Int): Array<LostItems?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * ZetaToken only, shared with Phone and Watch.
     */
    object Pass : ZetaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Pass> =
            object : Parcelable.Creator<Pass> {
                // Consumes the one int and returns Pass. A Zeta branch then still sees the same
                // instance it had before parceling.
                override fun createFromParcel(parcel: Parcel): Pass {
                    parcel.readInt()
                    return Pass
                }

                override fun newArray(size: Int): Array<Pass?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * PersonalInfo belongs to Alpha and Delta, so a Delta branch placed before an Alpha branch
     * takes it away from the Alpha branch.
     */
    object PersonalInfo : AlphaToken, DeltaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<PersonalInfo> =
            object : Parcelable.Creator<PersonalInfo> {
                override fun createFromParcel(parcel: Parcel): PersonalInfo {
                    parcel.readInt()
                    return PersonalInfo
                }

                override fun newArray(size: Int): Array<PersonalInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Refund belongs to Delta, Gamma and Epsilon, so it goes to whichever of those three branches
     * comes first in a `when`.
     */
    object Refund : DeltaToken, GammaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Refund> =
            object : Parcelable.Creator<Refund> {
                override fun createFromParcel(parcel: Parcel): Refund {
                    parcel.readInt()
                    return Refund
                }

                override fun newArray(size: Int): Array<Refund?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * ContactMsp belongs to CoreDemandToken only. The same test also matches ContactForm,
     * UserAccount, Ticketing and LostItems.
     */
    object ContactMsp : CoreDemandToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<ContactMsp> =
            object : Parcelable.Creator<ContactMsp> {
                override fun createFromParcel(parcel: Parcel): ContactMsp {
                    parcel.readInt()
                    return ContactMsp
                }

                override fun newArray(size: Int): Array<ContactMsp?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * OtherRequest belongs to Alpha and Delta, matching exactly the same tests as ContestBill and
     * PersonalInfo.
     */
    object OtherRequest : AlphaToken, DeltaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<OtherRequest> =
            object : Parcelable.Creator<OtherRequest> {
                override fun createFromParcel(parcel: Parcel): OtherRequest {
                    parcel.readInt()
                    return OtherRequest
                }

                override fun newArray(size: Int): Array<OtherRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * ZetaToken shares no member with any other group. Its exactly three members are Phone, Pass
     * and Watch.
     */
    object Phone : ZetaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Phone> =
            object : Parcelable.Creator<Phone> {
                override fun createFromParcel(parcel: Parcel): Phone {
                    parcel.readInt()
                    return Phone
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * TokenV is Delta alone, like TokenI0. It is the only other object that passes the Delta test
     * but not the Alpha, Gamma or Epsilon tests.
     */
    object TokenV : DeltaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<TokenV> =
            object : Parcelable.Creator<TokenV> {
                override fun createFromParcel(parcel: Parcel): TokenV {
                    parcel.readInt()
                    return TokenV
                }

                override fun newArray(size: Int): Array<TokenV?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * None counts as both a DeltaToken and an EpsilonToken. Code that filters either group
     * receives it unless it excludes None by name.
     */
    object None : DeltaToken, EpsilonToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<None> =
            object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    parcel.readInt()
                    return None
                }

                override fun newArray(size: Int): Array<None?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Watch belongs to ZetaToken only and is parceled as the same single int as Phone and Pass.
     */
    object Watch : ZetaToken {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Watch> =
            object : Parcelable.Creator<Watch> {
                override fun createFromParcel(parcel: Parcel): Watch {
                    parcel.readInt()
                    return Watch
                }

                override fun newArray(size: Int): Array<Watch?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Marks an item as special (SavItem.special); in none of the sub-interfaces.
     */
    object PrimarySpecial : Token {
        /**
         * PrimarySpecial implements only Token, so no sub-interface test matches it. An exhaustive
         * `when` over Token must name it or use else.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<PrimarySpecial> =
            object : Parcelable.Creator<PrimarySpecial> {
                override fun createFromParcel(parcel: Parcel): PrimarySpecial {
                    parcel.readInt()
                    return PrimarySpecial
                }

                override fun newArray(size: Int): Array<PrimarySpecial?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * The second token that marks an item as special (SavItem.special).
     */
    object SecondarySpecial : Token {
        /**
         * SecondarySpecial also implements only Token. The two special objects have the same
         * parcel layout and are told apart only by which CREATOR reads them.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<SecondarySpecial> =
            object : Parcelable.Creator<SecondarySpecial> {
                override fun createFromParcel(parcel: Parcel): SecondarySpecial {
                    parcel.readInt()
                    return SecondarySpecial
                }

                override fun newArray(size: Int): Array<SecondarySpecial?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
