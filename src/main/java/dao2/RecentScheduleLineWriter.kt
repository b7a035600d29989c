/*
 * Fixes EntityWriter to RecentScheduleLine; RecentScheduleLineDao supplies the write.
 */
package dao2

import com.`is`.android.data.local.db.entities.RecentScheduleLine

public abstract class RecentScheduleLineWriter : EntityWriter<RecentScheduleLine>()
