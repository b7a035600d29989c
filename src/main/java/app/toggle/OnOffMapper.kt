/*
 * Maps a Boolean to ToggleState: true gives On, false gives Off.
 */
package app.toggle

fun toOnOff(value: Boolean): ToggleState {
    return if (value) ToggleState.On else ToggleState.Off
}
