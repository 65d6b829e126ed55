package app.media.uri

/**
 * Orders [TimedPosition]s by time, oldest or newest first. Equal times fall back to the cursor row,
 * so no row is dropped from a TreeSet.
 */
object TimedPositionComparators {
    val ASCENDING: Comparator<TimedPosition> = compareBy<TimedPosition> { it.time }.thenBy { it.position }

    val DESCENDING: Comparator<TimedPosition> = compareByDescending<TimedPosition> { it.time }.thenBy { it.position }
}
