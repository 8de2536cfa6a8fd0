/*
 * Creates a Retrofit proxy for MemberRewardsApi against the configured rewards service URL, using
 * Gson for body conversion.
 */
package di

import com.belvolio.membershipportal.MembershipPortal
import membership.api.MemberRewardsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RewardsApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // A fresh Retrofit is built per resolution. baseUrl throws IllegalArgumentException on a
        // malformed URL or a path that does not end in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(MembershipPortal.config.settings.rewardsServiceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(MemberRewardsApi::class.java)
    }
}
