/*
 * Constructs a MemberBalanceFetcher from the scope's MemberRewardsApi and BalanceResponseParser.
 * Both must be resolvable from the same scope.
 */
package di

import balance.BalanceResponseParser
import balance.MemberBalanceFetcher
import membership.api.MemberRewardsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RewardsRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return MemberBalanceFetcher(
            scope.get(MemberRewardsApi::class),
            scope.get(BalanceResponseParser::class)
        )
    }
}
