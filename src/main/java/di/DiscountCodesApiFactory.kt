/*
 * Creates a Retrofit proxy for DiscountCodesApi aimed at the configured discount-codes URL, with
 * Gson converting bodies. Nothing is read from the scope or parameters.
 */
package di

import com.belvolio.membershipportal.MembershipPortal
import discounts.DiscountCodesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DiscountCodesApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // A new Retrofit instance is built on every call. baseUrl throws IllegalArgumentException
        // for a malformed URL or for a path without a trailing slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(MembershipPortal.config.settings.discountCodesApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(DiscountCodesApi::class.java)
    }
}
