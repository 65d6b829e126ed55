/*
 * Something that can be started and stopped; SessionEndHandler stops the manager's active one.
 */
package app.capture

interface Session {
    fun start()
    fun stop()
}
