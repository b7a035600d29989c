/*
 * Keeps the contacts fetched from remoteDataSource in memory and serves them for up to five
 * minutes. After that, or when nothing is cached, getContacts fetches them again. Only a
 * successful load saves the list and its time.
 */
package com.`is`.android.data.contacts

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.data.contacts.model.ContactResponse

class ContactsRepository(
  private val remoteDataSource: ContactsDataSource) {

  private var contactList: List<ContactResponse>? = null
  /**
   * This starts at 0, so the first call always loads.
   */
  private var contactsUpdate: Long = 0

  suspend fun getContacts(): Result<List<ContactResponse>> {
    // When the data is stale it is reloaded even if a list is cached, so a failed load returns the
    // error and not the old list.
    if (contactsUpdate < System.currentTimeMillis() - CONTACT_UPDATE_THRESHOLD) {
      return load()
    }
    val result = contactList
    return if (result != null) {
      Result.Success(result)
    } else {
      // Refreshing contactList.
      load()
    }
  }

  private suspend fun load(): Result<List<ContactResponse>> {
    val result = remoteDataSource.loadContacts()
    if (result is Result.Success) {
      setContacts(result.data)
    } else if (result is Result.Error) {
      Timber.w(result.exception, result.localizedMessage)
    }
    return result
  }

  private fun setContacts(contact: List<ContactResponse>) {
    contactList = contact
    contactsUpdate = System.currentTimeMillis()
  }

  companion object {
    // 5 min
    private const val CONTACT_UPDATE_THRESHOLD = 300000
  }
}
