/*
 * Sends the member's details, with the discount API key from the portal config, to the
 * discount-code API in one call and hands the response straight back to the caller.
 */
package app.discountcodes.data

import com.belvolio.membershipportal.MembershipPortal
import discounts.DiscountCodeRequest
import discounts.DiscountCodeResponse
import discounts.DiscountCodesApi

/** Requests discount codes; a refused request throws HttpException. */
class DiscountCodesRepository(private val discountCodesApi: DiscountCodesApi) {

    /**
     * The eight arguments fill DiscountCodeRequest positionally, so swapping two String parameters
     * still compiles but sends the wrong fields.
     */
    suspend fun requestDiscountCode(
        membershipNumber: String,
        email: String,
        firstName: String,
        lastName: String,
        image: String,
        description: String,
        mobile: String,
        noquota: Int
    ): DiscountCodeResponse = discountCodesApi.requestDiscountCode(
        MembershipPortal.config.discountCodesApiKey,
        DiscountCodeRequest(membershipNumber, email, firstName, lastName, image, description, mobile, noquota)
    )
}
