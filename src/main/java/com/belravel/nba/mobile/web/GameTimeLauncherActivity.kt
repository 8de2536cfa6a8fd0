/*
 * Reads launch settings from intent extras, builds a header map, opens the membership portal web
 * view with it, and finishes itself at once. onCreate parses the URL, header name, casting URL, ID
 * type and passing method, then calls passingMethodMap, which fills headers and calls openWebView.
 * idType must be assigned before passingMethodMap runs, because the HEADER branch reads it. Only
 * HEADER adds an ID header, while every method adds DeviceID.
 */
package com.belravel.nba.mobile.web

import android.os.Bundle
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.domain.model.Team
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.application.NBAMobileApplication
import java.util.Locale

class GameTimeLauncherActivity : YinzMenuActivity() {
    /**
     * lateinit: assigned in onCreate, and reading it before then throws.
     */
    lateinit var idType: GameTimeIdType
    lateinit var passingMethod: GameTimePassingMethod
    var url :String? = null
    var headerString :String? = null
    var castingUrl :String? = null
    var headers: HashMap<String, String> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra(GAMETIME_URL)
        headerString = intent.getStringExtra(GAMETIME_HEADER_STRING)
        castingUrl = intent.getStringExtra(GAMETIME_CASTINGURL)
        // A missing extra becomes the string "null" through toString(), which uppercases to "NULL"
        // and maps to UNKNOWN. Uppercasing makes matching case-insensitive, so "header" maps to
        // HEADER.
        idType =  GameTimeIdType.getType(intent.getStringExtra(GAMETIME_ID_TYPE).toString().uppercase(Locale.ROOT))
        passingMethod =  GameTimePassingMethod.getType(intent.getStringExtra(GAMETIME_PASSING_METHOD).toString().uppercase(Locale.ROOT))
        // Must come after idType is assigned, because the HEADER branch reads it.
        passingMethodMap(passingMethod)
    }

    private fun passingMethodMap(method: GameTimePassingMethod) {
        when(method){
            // The header name comes from the extra and its value depends on idType. COOKIE, PARAM
            // and UNKNOWN add nothing here.
            GameTimePassingMethod.HEADER -> headers[headerString ?: ""] = getIdTypeValue(idType)
            else -> {}
        }
        // Added for every passing method. It overwrites an ID header that uses the same name.
        headers["DeviceID"] = (application as NBAMobileApplication).getInstallID()
        // A missing URL or casting URL is passed as an empty string.
        openWebView(url ?: "" ,headers, castingUrl ?: "")
    }

    private fun openWebView(url: String, headers: HashMap<String, String>, chromeCastUrl: String){
        MembershipPortal.openWebView(this, Team.RAPTORS, url, headers, chromeCastUrl = chromeCastUrl)
        // The activity shows no UI of its own and finishes as soon as the portal call returns.
        finish()
    }

    private fun getIdTypeValue(type:GameTimeIdType):String{
        return when(type){
            GameTimeIdType.YINZID -> ""
            GameTimeIdType.INSTALLID -> ""
            GameTimeIdType.GENERATEDID -> ""
            // Gives the cached access ticket when the user is authenticated and the literal
            // "guest" otherwise. Every other type gives an empty string.
            GameTimeIdType.YINZCAMTICKET -> if (BelravelAccountManager.isUserAuthenticated()) BelravelAccountManager.getCachedAccessTicket() else "guest"
            GameTimeIdType.UNKNOWN -> ""
        }
    }

    enum class GameTimeIdType {
        YINZID,
        INSTALLID,
        YINZCAMTICKET,
        GENERATEDID,
        UNKNOWN;

        companion object {
            /**
             * Exact, case-sensitive match, so callers uppercase the input first.
             */
            fun getType(type: String): GameTimeIdType {
                return when (type) {
                    "YINZID" -> YINZID
                    "INSTALLID" -> INSTALLID
                    "GENERATEDID" -> GENERATEDID
                    "YINZCAMTICKET" -> YINZCAMTICKET
                    else -> UNKNOWN
                }
            }
        }
    }

    enum class GameTimePassingMethod {
        HEADER,
        COOKIE,
        PARAM,
        UNKNOWN;

        companion object {
            /**
             * Exact, case-sensitive match, so callers uppercase the input first.
             */
            fun getType(type: String): GameTimePassingMethod {
                return  when (type) {
                    "HEADER" -> HEADER
                    "COOKIE" -> COOKIE
                    "PARAM" -> PARAM
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Intent extra keys read in onCreate. Launchers must put values under these same keys.
     */
    companion object {
        const val GAMETIME_URL = "game time url extra"
        const val GAMETIME_HEADER_STRING = "game time header string extra"
        const val GAMETIME_CASTINGURL = "game time casting url extra"
        const val GAMETIME_ID_TYPE = "game time id type extra"
        const val GAMETIME_PASSING_METHOD = "game time value passing method extra"
    }
}
