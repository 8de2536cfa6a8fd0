/*
 * Obtains a NetworkMonitor through the static-style NetworkMonitor.NetworkMonitorFactory.create,
 * handing it the scope's Context. It calls no constructor directly.
 */
package di

import android.content.Context
import network.NetworkMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkMonitorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return NetworkMonitor.NetworkMonitorFactory.create(
            scope.get(Context::class)
        )
    }
}
