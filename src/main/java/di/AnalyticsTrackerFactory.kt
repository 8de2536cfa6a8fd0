/*
 * Builds an AnalyticsTracker for Koin, taking the Context from the resolving scope. The parameters
 * holder is never read.
 */
package di

import android.content.Context
import analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsTrackerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return AnalyticsTracker(
            scope.get(Context::class)
        )
    }
}
