/*
 * Fixes EntityWriter to RecentScheduleStop; RecentScheduleStopDao supplies the write.
 */
package dao2

import com.`is`.android.data.local.db.entities.RecentScheduleStop

public abstract class RecentScheduleStopWriter : EntityWriter<RecentScheduleStop>()
