/*
 * Returns the BalanceResponseParser instance by reference instead of constructing one, so every
 * resolution yields that same instance.
 */
package di

import balance.BalanceResponseParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BalanceResponseParserFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return BalanceResponseParser
    }
}
