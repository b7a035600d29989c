/*
 * Maps a vehicle's engine key to a label; electric and hybrid both become electrified.
 */
package ui.vehicle

import engine.EngineType
import vehicle.VehicleItem

internal fun mapEngineType(item: VehicleItem): EngineTypeLabel? = item.toEngineLabel()

/**
 * engineKey is lowercased before matching; a null or unknown key gives null, which hides the
 * label.
 */
fun VehicleItem.toEngineLabel(): EngineTypeLabel? = when (engineKey?.lowercase()) {
    EngineType.Electric.key() -> EngineTypeLabel.ElectrifiedType(
        nameRes = EngineType.Electric.labelRes()
    )
    EngineType.Hybrid.key() -> EngineTypeLabel.ElectrifiedType(
        nameRes = EngineType.Hybrid.labelRes(),
    )
    EngineType.Combustion.key() -> EngineTypeLabel.CombustionType(
        nameRes = EngineType.Combustion.labelRes()
    )
    else -> null
}
