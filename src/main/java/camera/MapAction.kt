/*
 * The four map actions fed to CameraMode.next. Each is a singleton with a short toString label,
 * and being sealed forces every transition table to cover all four.
 */
package camera

sealed class MapAction {
    data object SwitchRenderTypeAction : MapAction() {
        override fun toString() = "SwitchRenderType"
    }

    data object LocateMeAction : MapAction() {
        override fun toString() = "LocateMe"
    }

    data object CenterJourneyAction : MapAction() {
        override fun toString() = "CenterJourney"
    }

    data object MovingMapAction : MapAction() {
        override fun toString() = "MovingMap"
    }
}
