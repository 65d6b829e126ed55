package app.arch

import app.util.assertMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveEvent<T> {
    internal data class Target<T>(val owner: Any, val observer: (T) -> Unit)

    private class OwnerMatcher(private val owner: Any) : (Target<*>) -> Boolean {
        override fun invoke(target: Target<*>): Boolean {
            // Owners are compared by identity, so equal but distinct owners stay registered.
            return target.owner === owner
        }
    }

    internal val observers = mutableListOf<Target<T>>()

    fun observe(owner: Any, observer: ((T) -> Unit)?) {
        assertMainThread(Thread.currentThread())
        if (null != observer) {
            observers.add(Target(owner, observer))
        } else {
            // A null observer unregisters every observer of this owner.
            observers.removeAll(OwnerMatcher(owner))
        }
    }

    fun notifyObservers(value: T) {
        assertMainThread(Thread.currentThread())
        observers.forEach { it.observer(value) }
    }

    /**
     * Callable from any thread. Delivery happens later on the main thread, to the observers of
     * that moment: one may leave or join while handling the value.
     */
    fun post(value: T) {
        GlobalScope.launch(Dispatchers.Main) {
            observers.toList().forEach { it.observer(value) }
        }
    }
}
