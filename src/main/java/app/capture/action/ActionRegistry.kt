package app.capture.action

import com.evdario.screenrec2.setup.SetupStorage

object ActionRegistry {
    /**
     * The Setup sections shown when the output could not be created: the storage section.
     */
    val placeholder: Set<Class<*>> = setOf(SetupStorage::class.java)
}
