/*
 * Declares inserting, finding, deleting and nb updating of photo entities identified by a user
 * string.
 */
package dao

import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserPhotoEntity

interface IdfmUserPhotoDao {

    fun deleteByUser(user: String)

    fun updateNb(nb: Int, user: String)

    fun insertPhoto(entity: IdfmUserPhotoEntity)

    fun findByUser(userId: String): IdfmUserPhotoEntity?
}
