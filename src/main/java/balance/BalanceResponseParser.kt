/*
 * Turns the JSON text of a balance query into a BalanceResult: the status code at result[1] picks
 * the outcome, and on success the card fields are read from the array at result[5][0].
 */
package balance

import org.json.JSONObject
import result.BalanceResult

object BalanceResponseParser {

    fun parseBalance(input:String):BalanceResult {

        val jsonBalanceResponse = JSONObject( input)
        val resultArray = jsonBalanceResponse.getJSONArray("result")
        // Code 0 means success and 150 means the balance is unavailable; any other code falls
        // through to BalanceError. Malformed JSON, a missing index or a non-numeric balance throws
        // instead of returning.
        val resultCode = resultArray.getInt(1)

        when(resultCode){

            0-> {
                val cardJsonArray = resultArray.getJSONArray(5).getJSONArray(0)

                val cardISO = cardJsonArray.getString(0)
                val cardSerial = cardJsonArray.getString(1)
                val cardBalance = cardJsonArray.getString(5)
                val cardBalanceToNumber = cardBalance.toFloat()

                // Pad the card ISO with zeros so that, with the serial appended, the card number is 16 characters long.
                val paddedCardNumber = cardISO.padEnd(16-cardSerial.length, '0')+cardSerial

                return BalanceResult.BalanceSuccess( cardBalanceToNumber, paddedCardNumber)
            }

            150-> {
               return BalanceResult.BalanceUnavailable
            }

        }

        return BalanceResult.BalanceError
    }
}
