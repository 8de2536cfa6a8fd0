/*
 * Builds a ContentRepository from the scope's CDAClient and NetworkMonitor, so both must be
 * resolvable in that scope when this runs. The parameters are unused.
 */
package di

import com.contentful.java.cda.CDAClient
import content.ContentRepository
import network.NetworkMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContentRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return ContentRepository(
            scope.get(CDAClient::class),
            scope.get(NetworkMonitor::class)
        )
    }
}
