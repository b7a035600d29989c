/*
 * Stores the signed-in user, encrypted with the given cipher, and the user's photo, and limits
 * photo updates per yearly period. Saving a user clears the stored user first, then writes the
 * encrypted entity. A photo update writes the bitmap and, when asked, records the change in a
 * per-email counter row. Retrieving a photo also reports whether another update is allowed, which
 * the same counter row decides. All database and file work runs on the IO dispatcher.
 */
package userinfo.managers

import android.app.Application
import android.graphics.Bitmap
import app.crypto.SecureStringCipher
import app.photo.loadPhoto
import app.photo.savePhoto
import app.userinfo.toUser
import app.userinfo2.IdfmUser
import app.userinfo2.toEncryptedEntity
import com.app.idfm.feature.userinfo.core.data.local.IdfmAuthenticationDatabase
import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserPhotoEntity
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdfmLocalUserManager
    (

    private val app: Application,
    private val database: IdfmAuthenticationDatabase,
    private val isCrypto: SecureStringCipher

)  {


    suspend fun save(user: IdfmUser){
         withContext(Dispatchers.IO){
            clear()
             database.userDao.save(user.toEncryptedEntity(isCrypto))
         }
    }

    // Both dates are cut to midnight, so a period counts as expired from its end day onward, not
    // only after it.
    private fun isExpired(date: Date): Boolean{
        val today = Calendar.getInstance().apply {
            clearTime(this)
        }
        val compare = Calendar.getInstance().apply {
            time = date
            clearTime(this)
        }.time
        return today.time >= compare
    }

    private fun clearTime(calendar: Calendar){
        calendar.set(Calendar.HOUR,0)
        calendar.set(Calendar.HOUR_OF_DAY,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
    }

    private fun newPhotoEntity(email : String): IdfmUserPhotoEntity{
        val today = Calendar.getInstance().time
        // The period ends one year from today, at midnight.
        val expiration = Calendar.getInstance().apply {
            set(Calendar.YEAR,get(Calendar.YEAR) + 1 )
            clearTime(this)
        }.time


       return IdfmUserPhotoEntity(
            user = email,
            start = today,
            end = expiration,
            nb = 1,
            lastUpdated = today,
        )
    }

    // Counts a photo update, restarting the yearly period once it has expired
    private fun recordUpdate(email: String){

        val idfmUserPhotoEntity = database.photoDao.findByUser(email) ?: newPhotoEntity(email)

        // A row with id 0 is inserted with its count of 1.
        if(idfmUserPhotoEntity.id == 0){
            database.photoDao.insertPhoto(idfmUserPhotoEntity)
        }

        else if (isExpired(idfmUserPhotoEntity.end)){
            database.photoDao.deleteByUser(email)
            database.photoDao.insertPhoto(newPhotoEntity(email))
        }
        else{
            database.photoDao.updateNb(idfmUserPhotoEntity.nb+1,email)
        }
    }


   suspend fun updatePhoto(email: String,photo: Bitmap,shouldUpdate : Boolean){
        withContext(Dispatchers.IO){
            app.baseContext.savePhoto(photo, email)
            if(shouldUpdate){
                recordUpdate(email)
            }
        }
    }

    suspend fun retrievePhoto(email: String):Pair<Bitmap?,Boolean>{
        return withContext(Dispatchers.IO){
            Pair(app.baseContext.loadPhoto(email), canUpdatePhoto(email))
        }
    }

    suspend fun retrieve(): IdfmUser? {
        return withContext(Dispatchers.IO){
            database.userDao.find()?.toUser(isCrypto)
        }
    }

    private suspend fun canUpdatePhoto(email: String): Boolean{
        return withContext(Dispatchers.IO){
            val database = database.photoDao.findByUser(email)
            // Updates are allowed with no row, under three recorded updates, or once the period
            // ends; at nb 3, updates wait for the end date, and the next recorded one resets the
            // count.
            database == null || database.nb < 3 || isExpired(database.end)
        }
    }

    suspend fun clear(){
        withContext(Dispatchers.IO){
            database.userDao.clear()
        }
    }

    companion object {}

}
