package app.core.main.nav.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evdario.screenrec2.R

object SetupDirections {
    /**
     * Pops back to the setup start and opens it again, so it is rebuilt for a changed type.
     */
    fun reset(): NavDirections = ActionOnlyNavDirections(R.id.reset)
}
