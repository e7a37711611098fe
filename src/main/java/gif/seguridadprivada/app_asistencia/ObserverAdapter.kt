/*
 * Wraps a lambda as a LiveData Observer. Equality and hash come from the wrapped function, so two
 * adapters around the same lambda count as one observer.
 */
package gif.seguridadprivada.app_asistencia

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adaptador de Observer que delega cada cambio en la función recibida
internal class ObserverAdapter<T : Any>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)
    /**
     * Only observers that are also FunctionAdapters can compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
