/*
 * Checks KpiResponse.toKpi on JSON parsed by a plain Gson. The server's type strings map to
 * KpiType and CarKpiType. Only the first sub-indicator that maps survives as the SubKpi. An
 * unknown type throws IOException, and a missing value throws NullPointerException.
 */
package app.journey8

import android.app.Application
import app.extra.CarKpiType
import app.extra.Kpi
import app.extra.KpiType
import app.extra.SubKpi
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/**
 * A journey's indicators (CO2, cost, count), as the server sends them, become the KPIs a result
 * shows, with the car comparison as their sub-indicator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpiMapperTest {

    /**
     * A plain Gson with no custom adapters leaves absent JSON fields unset, which is how the last
     * case reaches toKpi with no value.
     */
    private fun parse(json: String) = Gson().fromJson(json, KpiResponse::class.java)

    @Test
    fun serverIndicatorBecomesKpiWithItsCarComparison() {
        val kpi = parse(
            """{"title":"CO2","type":"KPI_TYPE_CO2","value":120.5,"unit":"g",
               "subKPIs":[{"type":"KPI_TYPE_CAR_CO2","value":950.0}]}"""
        ).toKpi()

        assertEquals(Kpi(KpiType.CO2, "CO2", 120.5, "g", SubKpi(CarKpiType.CAR_CO2, 950.0)), kpi)
    }

    @Test
    fun onlyTheFirstSubIndicatorThatMapsIsKept() {
        val kpi = parse(
            """{"title":"Cost","type":"KPI_TYPE_COST","value":2.1,"unit":"EUR",
               "subKPIs":[{"type":"KPI_TYPE_BIKE","value":1.0},{"type":"KPI_TYPE_CAR_COST"},
                          {"type":"KPI_TYPE_CAR_COST","value":7.5},{"type":"KPI_TYPE_CAR_CO2","value":3.0}]}"""
        ).toKpi()

        // The bike entry does not map, and the first car-cost entry has no value, so both are
        // skipped. The third entry gives CAR_PRICE 7.5, and the later CAR_CO2 entry is ignored.
        assertEquals(SubKpi(CarKpiType.CAR_PRICE, 7.5), kpi.subKpi)
        // With no "subKPIs" key at all, subKpi comes out null.
        assertNull(parse("""{"title":"n","type":"KPI_TYPE_NUMBER","value":1.0,"unit":""}""").toKpi().subKpi)
    }

    @Test(expected = IOException::class)
    fun unknownIndicatorTypeIsRejected() {
        parse("""{"title":"x","type":"KPI_TYPE_TIME","value":1.0,"unit":"min"}""").toKpi()
    }

    @Test(expected = NullPointerException::class)
    fun indicatorWithoutValueIsRejected() {
        parse("""{"title":"x","type":"KPI_TYPE_CO2","unit":"g"}""").toKpi()
    }
}
