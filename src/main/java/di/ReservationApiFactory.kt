/*
 * Creates a Retrofit proxy for MembershipApi, pointed at the configured reservation service URL,
 * with Gson converting request and response bodies.
 */
package di

import com.belvolio.membershipportal.MembershipPortal
import membership.MembershipApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ReservationApiFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // The same baseUrl rule applies: an invalid URL, or a path lacking a trailing slash, makes
        // baseUrl throw IllegalArgumentException here.
        val retrofit = Retrofit.Builder()
            .baseUrl(MembershipPortal.config.settings.reservationServiceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(MembershipApi::class.java)
    }
}
