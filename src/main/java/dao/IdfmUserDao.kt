/*
 * Declares saving, clearing and finding one stored user entity.
 */
package dao

import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserEntity

interface IdfmUserDao {

    fun save(user: IdfmUserEntity)

    fun clear()

    fun find(): IdfmUserEntity?

}
