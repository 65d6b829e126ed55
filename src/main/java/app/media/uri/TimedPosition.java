package app.media.uri;

/**
 * Represents a position and time. This class is used to encapsulate a single position
 * as a tuple (position, time).
 */
public final class TimedPosition {
    public final int position;
    public final long time;

    public TimedPosition (int position ,long time) {
        this.position = position;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Only another TimedPosition can be equal, and both position and time must match.
        if (!(other instanceof TimedPosition)) {
            return false;
        }
        TimedPosition item = (TimedPosition) other;
        return position == item.position
                && time == item.time;
    }

    /**
     * Hash combines both fields in step with equals; e.g. position 1, time 2 gives 1 * 31 + 2 =
     * 33.
     */
    @Override
    public int hashCode() {
        int hashCode = Integer.hashCode(position);
        hashCode = hashCode * 31 + Long.hashCode(time);
        return hashCode;
    }

    @Override
    public String toString() {
        return "Item(position=" + position + ", time=" + time + ")";
    }
}
