/*
 * Retrofit declaration of the balance query: a POST that sends the key in a header and returns the
 * raw body for the caller to parse.
 */
package membership.api

import com.belvolio.membershipportal.data.memberrewards.models.QueryRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MemberRewardsApi {

    @POST("givex")
    suspend fun queryBalance(
        @Header("Ocp-Apim-API-Key") apiKey: String,
        @Body request: QueryRequest
    ): ResponseBody

}
