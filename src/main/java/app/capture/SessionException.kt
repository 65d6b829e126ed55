package app.capture

/**
 * The output file could not be created or opened in the chosen storage.
 */
class SessionException : Exception()
