/*
 * Creates a MembershipPreferences backed by the Context resolved from the scope. The parameters
 * holder goes unused.
 */
package di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prefs.MembershipPreferences

object PreferencesStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return MembershipPreferences(
            scope.get(Context::class)
        )
    }
}
