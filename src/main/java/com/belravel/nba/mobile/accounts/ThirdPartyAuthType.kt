package com.belravel.nba.mobile.accounts

import com.google.gson.reflect.TypeToken
import com.belravel.nba.mobile.accounts.data.YCThirdPartyWebAuthData

/** Gson type of a web page's third-party sign-in request. */
class ThirdPartyAuthType : TypeToken<YCThirdPartyWebAuthData>()
