/*
 * Queries the rewards API for one card's balance and hands the raw body text to
 * BalanceResponseParser; the API key is read from MembershipPortal.config on every call.
 */
package balance

import membership.api.MemberRewardsApi
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.data.memberrewards.models.QueryRequest
import result.BalanceResult

class MemberBalanceFetcher(private val memberRewardsApi: MemberRewardsApi, private val balanceResponseParser:BalanceResponseParser){

    suspend fun getBalance(cardNumber:String):BalanceResult {
        try {
            val apiKey = MembershipPortal.config.memberRewardsApiKey

            val response = memberRewardsApi.queryBalance(apiKey, QueryRequest(cardNumber))
            return balanceResponseParser.parseBalance(response.string())
        }catch (exception :Exception){
            exception.printStackTrace()
         return BalanceResult.BalanceError
        }
    }
}
