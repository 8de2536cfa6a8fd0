/*
 * Assembles a MembershipRepository from three scope lookups: the MembershipApi, the
 * MembershipPreferences store and the NetworkMonitor. All three must be resolvable, or the lookup
 * fails before construction.
 */
package di

import membership.MembershipApi
import membership.MembershipRepository
import network.NetworkMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prefs.MembershipPreferences

object MembershipRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return MembershipRepository(
            scope.get(MembershipApi::class),
            scope.get(MembershipPreferences::class),
            scope.get(NetworkMonitor::class)
        )
    }
}
