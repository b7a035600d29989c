/*
 * Fixes EntityWriter to RecentScheduleLocality; RecentScheduleLocalityDao supplies the write.
 */
package dao2

import com.`is`.android.data.local.db.entities.RecentScheduleLocality

public abstract class RecentScheduleLocalityWriter :
    EntityWriter<RecentScheduleLocality>()
