/*
 * Overlays edited profile values onto the displayed ones. Each field takes the edited value when
 * it is non-null and otherwise keeps the current value. For example, an edit with only city set
 * returns a copy with just the city replaced. Because null means "unchanged", a field can never be
 * cleared this way.
 */
package editinfo

import personalinfo.EditPersonalInfosDisplayItem
import personalinfo.EditPersonalInfosEditedItem

internal fun EditPersonalInfosDisplayItem.merge(update: EditPersonalInfosEditedItem) = mergeEdited(update)

/**
 * A new display item is built instead of mutating the receiver.
 */
private fun EditPersonalInfosDisplayItem.mergeEdited(editedItem: EditPersonalInfosEditedItem): EditPersonalInfosDisplayItem =
    EditPersonalInfosDisplayItem(
        civility = editedItem.civility ?: civility,
        firstName = editedItem.firstName ?: firstName,
        lastName = editedItem.lastName ?: lastName,
        birthDate = editedItem.birthDate ?: birthDate,
        street = editedItem.street ?: street,
        complement = editedItem.complement ?: complement,
        complement2 = editedItem.complement2 ?: complement2,
        complement3 = editedItem.complement3 ?: complement3,
        city = editedItem.city ?: city,
        postalCode = editedItem.postalCode ?: postalCode,
        mobileNumber = editedItem.mobileNumber ?: mobileNumber,
    )
