/*
 * Two time-based sort directions: ascending and descending.
 */
package app.media;

public enum SortOrder {
    TIME_ASC,
    TIME_DESC
}
