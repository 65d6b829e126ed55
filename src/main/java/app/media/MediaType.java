/*
 * Two media kinds; IMAGE has ordinal 0 and VIDEO ordinal 1, which MediaFilesKt switches on.
 */
package app.media;

public enum MediaType {
    IMAGE,
    VIDEO
}
