package discounts

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The discount codes service: issues a code to a member's account while its quota lasts. */
interface DiscountCodesApi {

    @POST("discountcodes")
    suspend fun requestDiscountCode(
        @Header("Ocp-Apim-API-Key") apiKey: String,
        @Body request: DiscountCodeRequest
    ): DiscountCodeResponse
}

data class DiscountCodeRequest(
    val membershipNumber: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val image: String,
    val description: String,
    val mobile: String,
    val noquota: Int
)

data class DiscountCodeResponse(val code: String)
