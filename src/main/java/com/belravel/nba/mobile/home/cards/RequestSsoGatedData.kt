package com.belravel.nba.mobile.home.cards

import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.network.OkConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.accounts.api.base.SSOMethod
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.home.cards.Card.ContentType
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

/**
 * Fetches a response from a JSON API that requires the cached SSO access ticket.
 *
 * @param path Path to load the data from either complete URL or part of the URL
 * @param contentType Content type of resource to be fetched
 * @return Response from the API flattened by the data converter into a List
 */
suspend fun SourceLoader.requestSsoGatedData(
    path: String,
    contentType: ContentType
): List<Any> {
    try {
        val url =
            ConnectionFactory.addQueryParameters(if (path.startsWith("http", ignoreCase = true)) path else {
                getBaseUrlByContentType(contentType) + path
            },ConnectionFactory.DEFAULT_PARAMETERS)
        FS.log_d("SourceLoader","Loading data from:" + url)

        val client = OkConnectionFactory.getCachedClient()

        // The ticket is whatever BelravelAccountManager has cached when the request is built. This
        // call does not refresh it.
        val response = client
            .newCall(
                Request
                    .Builder()
                    .headers(ConnectionFactory.DEFAULT_HEADERS.toHeaders())
                    .addHeader(SSOMethod.HEADER_TICKET, BelravelAccountManager.getCachedAccessTicket())
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .url(url)
                    .build()
            )
            .execute()

        if (response.isSuccessful && response.body != null) {
            // SSOForm, MemberInfo and TicketSeats each parse into a single object, and other types
            // parse into a list of SpecResponseEntry. The JSON must match the chosen shape, or the
            // catch returns an empty list.
            val dataType = when (contentType) {
                ContentType.SSOForm -> object : TypeToken<YZLoginForm>() {}.type
                ContentType.MemberInfo -> object : TypeToken<SSOMemberInfo>() {}.type
                ContentType.TicketSeats -> object : TypeToken<SSOGatedMemberInfo>() {}.type
                else -> object : TypeToken<MutableList<SpecResponseEntry>>() {}.type
            }
            // Parsing through Gson
            val data = response.body!!.string().also {
                DLog.v("SourceLoader","H16 response $it")
            }.let {
                Gson().fromJson<Any>(it, dataType)
            }
            // A null parse result, such as from an empty body, falls through to an empty list.
            data?.let {
                return dataConverter.flattenResponse(data, contentType)
            }
        } else {
            FS.log_w("SourceLoader","Failed to fetch data from: $url")
            response.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FS.log_w("SourceLoader",e)
    }
    // Failures and missing data both come back as an empty list.
    return listOf()
}
