/*
 * Builds the Contentful delivery client from the global MembershipPortal.config. Space, token,
 * environment and endpoint all come from config, and the preview flag decides whether the builder
 * is switched to the preview API before build.
 */
package di

import com.contentful.java.cda.CDAClient
import com.belvolio.membershipportal.MembershipPortal
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContentfulClientFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val space = MembershipPortal.config.space
        val token = MembershipPortal.config.token
        val environment = MembershipPortal.config.settings.contentEnvironment
        val preview = MembershipPortal.config.preview

        return CDAClient.builder()
            .setEnvironment(environment)
            .setToken(token)
            .setSpace(space)
            .also { builder ->
                if (preview) {
                    // preview() runs before setEndpoint in this chain, so the configured
                    // contentEndpoint is applied after it.
                    builder.preview()
                }
            }
            .setEndpoint(MembershipPortal.config.settings.contentEndpoint)
            .build()
    }
}
