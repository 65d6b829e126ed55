/*
 * Advances the stored session type by one and wraps to validRange's start when the result falls
 * outside the range, so with 1..3, 3 becomes 1.
 */
package app.notification

import app.prefs.ClampedIntPreference

internal object StandbyIncrement : () -> Unit {

    override fun invoke() {
        with(ClampedIntPreference.INSTANCE) {
            val value = get() + 1
            val range = ClampedIntPreference.validRange
            val newValue = if (value !in range) range.start else value
            set(newValue)
        }
    }
}
