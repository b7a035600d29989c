/*
 * Pairs one incentive header with a single section, where Incentives holds a section list.
 */
package com.app.idfm.maas.data.enterprise.support.model

data class Incentive(
    val header: Incentives.Header,
    val section: Incentives.Section
)
