/*
 * Connects JavaScript running in a WebView to native account, analytics, navigation and device
 * features. The page calls the @JavascriptInterface methods. Most of them answer later by building
 * a "javascript:" URL that names a page function and loading it into webView on the UI thread;
 * ycSSOGetCapabilities is the only one that returns its answer directly. Every argument placed in
 * those URLs is first encoded by jsString. The third-party login methods register a one-shot RxBus
 * listener before starting an SSOManager workflow, and that listener pushes the outcome back to
 * the page. activityRef and webView are shared by all methods and are read again at each use.
 */
package com.belravel.nba.mobile.accounts

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.bus.events.AuthFlowCompleteEvent
import com.belravel.common.android.bus.events.RefreshProfileAndAccountEvent
import com.belravel.common.android.bus.events.ThirdPartyWebLoginEvent
import com.belravel.common.android.interfaces.SSOGateListener
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.Tokenizer
import com.belravel.common.android.util.YCUrl
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo
import com.belravel.nba.mobile.accounts.data.ProfileValue
import com.belravel.nba.mobile.accounts.data.YCThirdPartyWebAuthData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import rx.Subscription

/**
 * Both references are mutable and nullable, so the owner can clear them. Each reply reads webView
 * again inside its UI-thread block, so a cleared view silently drops the reply, and a cleared
 * activity stops replies from being scheduled at all.
 */
open class YCNativeWebInterface(var activityRef: Activity?, var webView: WebView?) {

    /**
     * Created once, with the activity held at construction. Assigning a new activityRef later does
     * not reach this manager.
     */
    private val ssoManager: SSOManager? = SSOManager(activityRef,null)

    /**
     * Converts any value to its toString() text and then to a quoted, escaped JSON string literal,
     * so it can be spliced into a javascript: URL. A JsonObject therefore reaches the page as a
     * string of JSON text, not as an object.
     */
    private fun jsString(value: Any?): String = Gson().toJson(value.toString())

    @JavascriptInterface
    fun getAppValidTicket(){

        DLog.v("Web|SSO", "Calling getAppValidTicket()")

        // An unauthenticated user still gets a callback, with an empty ticket and an empty
        // expiration, so the page is always answered.
        if(BelravelAccountManager.isUserAuthenticated()){
            val ticket = BelravelAccountManager.getCachedAccessTicket()
            val expiration = BelravelAccountManager.getAccessTicketExpiration()
            setValidTicket(ticket,expiration)
        }else{
            setValidTicket("","")
        }

    }

    private fun setValidTicket(info: AuthTicketInfo){
        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){

                val urlString = "javascript:setHubValidTicket(${jsString(info.ticket)},${jsString(info.expiration_abs_millis)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }
    }

    private fun setValidTicket(ticket: String, expiration: String){

        DLog.v("Web|SSO", "Passing SSO ticket to Web  via setValidTicket(): \nExpires: $expiration")

        // JavascriptInterface methods run on a WebView background thread, and WebView calls must
        // happen on the UI thread, so the injection is posted to it.
        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){

                val urlString = "javascript:setHubValidTicket(${jsString(ticket)},${jsString(expiration)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }
    }

    @JavascriptInterface
    fun logoutUser(){

        DLog.v("Web|SSO", "Calling logoutUser()")

        // Logs out synchronously first, so the login prompt appears with the session already
        // cleared.
        BelravelAccountManager.logoutSync(activityRef)
        BelravelAccountManager.promptUserLogin("Login", "Please login to access the feature")

    }

    @JavascriptInterface
    fun getProfileFields(csv: String){

        DLog.v("Web|SSO", "Calling getBasicUserProfile in Web with fields $csv")

        val profile = BelravelAccountManager.getStoredUserProfile()

        val profileData: MutableMap<String, String?> = HashMap()

        // csv is split on commas. Each name becomes a key in the reply, and a repeated name only
        // overwrites the same key.
        val fieldList = Tokenizer.tokenizeString(csv, ",")

        fieldList.forEach{

            DLog.v("Web|SSO", "looking fro profile value $it")

            // A field missing from the stored profile is filled from a blank ProfileValue instead
            // of being left out, so every requested key appears in the reply.
            val value = profile.get(it) ?: ProfileValue("","")
            profileData[it] = value.value
        }

        val gson = Gson()
        // The map is serialized here and then encoded again by jsString, so setProfileFields in
        // the page receives JSON text that it must parse itself.
        val profileDataString = gson.toJson(profileData)

        DLog.v("Web|SSO", "Passing in profile data to Web: $profileDataString")

        setProfileFields(profileDataString)

    }

    private fun setProfileFields(profileDataString: String){

        DLog.v("Web|SSO", "Setting user profile name: $profileDataString")

        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){
                val urlString = "javascript:setProfileFields(${jsString(profileDataString)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }
    }

    @JavascriptInterface
    fun launchFeature(uri: String) {

        // An empty uri does nothing and triggers no callback.
        if (uri.isNotEmpty()) {

            DLog.v("Web|SSO", "Calling launchFeature() in Web for uri: $uri")

            val ycUrl = YCUrl(uri)
            activityRef?.runOnUiThread{
                // activityRef is read again here on the UI thread, so it may be null by the time
                // the URL is resolved.
                YCUrlResolver.get().resolveUrl(ycUrl, activityRef)
            }

        }
    }

    @JavascriptInterface
    fun nativeAlert(title:String, message: String){

        val activity = activityRef

        if(activity != null) {

            DLog.v("Web|SSO", "Calling nativeAlert() in SSO: $title : $message")

            // The builder is set up on the bridge thread, but create() and show() run on the UI
            // thread.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("OK", null)

            activity.runOnUiThread {
                try {
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                } catch (_: WindowManager.BadTokenException) {
                }
            }
        }
    }

    @JavascriptInterface
    fun ycAnalyticsTrackCustomWithResource(typeMajor: String, typeMinor: String,
                                           resourceMajor: String, resourceMinor: String){

        DLog.v("Web|SSO", "Tracking analytics in SSO Web: " +
                "Type Major: $typeMajor " +
                "Type Minor: $typeMinor " +
                "Resource Major: $resourceMajor " +
                "Resource Minor: $resourceMinor")

        // The four strings from the page are passed to analytics unchanged, in the same order.
        AnalyticsManager.registerAction(typeMajor, typeMinor, resourceMajor, resourceMinor)

    }

    @JavascriptInterface
    fun getAppSegmentationToken(){

        // With no segmentation token the method does nothing, and the page gets no
        // setSegmentationToken call.
        if(BelravelAccountManager.getSegmentationToken() != null){

            DLog.v("Web|SSO", "Sending segmentation token to Web")

            val segToken = BelravelAccountManager.getSegmentationToken()
            // The expiration sent is issueTime plus refreshInterval, as text. For example, 1000
            // and 300 give "1300".
            val expiration = (segToken.issueTime+segToken.refreshInterval).toString()
            val ticket = segToken.token

            setSegmentationToken(ticket,expiration)

        }

    }

    @JavascriptInterface
    open fun ycVibrate(){

        activityRef?.let{activity ->

            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // A single 500 ms pulse at the default strength. VibrationEffect needs API level 26 or
            // higher.
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        }


    }

    private fun setSegmentationToken(ticket: String, expiration: String){

        DLog.v("Web|SSO", "Passing segmentation token to Web  via setSegmentationToken(): \nExpires: $expiration")

        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){

                val urlString = "javascript:setSegmentationToken(${jsString(ticket)},${jsString(expiration)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }

    }

    @JavascriptInterface
    fun ycGetDeviceID(){
        DLog.v("Web|SSO", "Sending device id to Web")

        val deviceId = AnalyticsManager.getAnalyticsId()

        ycSetDeviceID(deviceId)
    }

    private fun ycSetDeviceID(deviceId: String){

        DLog.v("Web|SSO", "Passing device id to Web  via ycSetDeviceID(): $deviceId")

        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){
                val urlString = "javascript:ycSetDeviceID(${jsString(deviceId)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }
    }

    @JavascriptInterface
    fun YL_STORE_TICKET(yinzID:String, accountCreated: Boolean, yticket: String, yvalidSpan: String,lticket:String,lvalidSpan:String){

        DLog.v("Web|SSO", "Calling YL_STORE_TICKET() in SSO Web")

        // The same ticket data as ycSSOStoreTicket, reordered for the task constructor. This
        // interface is passed along so the task can reach back into it.
        YLStoreTicketTask(yticket,yvalidSpan,yinzID,accountCreated,lticket,lvalidSpan,this).start()

    }

    @JavascriptInterface
    fun ycSSOStoreTicket(yinzID:String?, accountCreated: Boolean,yticket: String?, yvalidSpan: String?,lticket:String?,lvalidSpan:String?){

        DLog.v("Web|SSO", "Calling ycSSOStoreTicket() in SSO Web")

        // Unlike YL_STORE_TICKET, every string here may be null, and the task is started without
        // checking them.
        SSOStoreTicketTask(yticket,yvalidSpan,yinzID,accountCreated,lticket,lvalidSpan,this).start()

    }

    @JavascriptInterface
    fun ycSSOThirdParty(type: String){

        DLog.v("Web|SSO", "Launch third party SSO Flow")

        val manager = ssoManager
        // Without a manager or an activity nothing starts, and the page never gets
        // ycSSOThirdPartyCallback.
        if(manager != null && activityRef != null){

            var subscription: Subscription? = null

            // one-shot listener: drops its own subscription after the first event
            subscription = RxBus.getInstance().register(AuthFlowCompleteEvent::class.java) {
                if(it.success){
                    // On success the ticket, expiration and yinzId are read from the account
                    // manager at the moment the event arrives.
                    val authInfo = JsonObject().apply {
                        addProperty("ticket",BelravelAccountManager.getCachedAccessTicket())
                        addProperty("expireTime",BelravelAccountManager.getAccessTicketExpiration())
                        addProperty("yinzId", BelravelAccountManager.getYinzId())
                    }
                    setWebAuthInfo(type,authInfo)
                }else{
                    // On failure no auth data is sent, so jsString turns the null into the text
                    // "null".
                    setWebAuthInfo(type,null)
                }
                subscription?.let {sub ->
                    if(!sub.isUnsubscribed){
                        sub.unsubscribe()
                    }
                }
            }

            manager.launchSSOWorkflow(type,null)
        }

    }

    private fun setWebAuthInfo(type: String, authInfo: JsonObject?){

        DLog.v("Web|SSO", "Set third party SSO ticket in web for type: $type")

        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){
                val urlString = "javascript:ycSSOThirdPartyCallback(${jsString(type)},${jsString(authInfo)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }

    }

    @JavascriptInterface
    fun ycSSOAuthFinished(success:Boolean){

        DLog.v("Web|SSO", "Finish auth flow")
        // Posts the event that the listener in ycSSOThirdParty waits for, which lets the page end
        // that flow itself. The empty first argument is passed as is.
        RxBus.getInstance().post(AuthFlowCompleteEvent("",success))
    }

    @JavascriptInterface
    fun ycSSOSetState(accountCreated: Boolean, yinzId: String?, validSpan: String?, ticket: String?){

        DLog.v("Web|SSO", "Calling ycSSOSetState() in SSO Web")

        // Arguments are reordered for SSOSetStateTask. This interface is passed so the task can
        // call back.
        SSOSetStateTask(validSpan, ticket, yinzId, accountCreated, this).start()

    }

    @JavascriptInterface
    @Deprecated("Use new Json method")
    fun ycSSOThirdPartyAuth(type: String, androidHostKey: String?, hostKey: String?, teamDisplayName: String?, isAutoLogin: Boolean?){

        DLog.v("Web|SSO", "Launch third party SSO Flow")

        val manager = ssoManager
        if(manager != null && activityRef != null){

            var subscription: Subscription? = null

            subscription = RxBus.getInstance().register(ThirdPartyWebLoginEvent::class.java){
                // The callback reuses the type the page passed in, not the type carried by the
                // event.
                setThirdPartyWebAuthInfo(type,it.webSSOObject.jsonObject)
                subscription?.let {sub ->
                    if(!sub.isUnsubscribed){
                        sub.unsubscribe()
                    }
                }
            }

            manager.launchThirdPartySSOWorkflow(type, androidHostKey, teamDisplayName, hostKey, isAutoLogin)
        }

    }

    @JavascriptInterface
    @Deprecated("Use new Json method")
    fun ycSSOThirdPartyAuth(type: String,screenSet: String?){

        DLog.v("Web|SSO", "Launch third party SSO Flow")

        // screenSet is forwarded in the androidHostKey position. teamDisplayName, hostKey and
        // isAutoLogin are passed as null.
        ycSSOThirdPartyAuth(type,screenSet,null, null,null)
    }

    @JavascriptInterface
    fun ycSSOThirdPartyAuth(response: String){

        DLog.v("Web|SSO", "Launch third party SSO Flow")

        // The JSON is parsed before the manager and activity checks, so malformed input makes Gson
        // throw even when no workflow could start.
        val responseData =  Gson().fromJson<YCThirdPartyWebAuthData>(response,ThirdPartyAuthType().type)

        val manager = ssoManager
        if(manager != null && activityRef != null){

            var subscription: Subscription? = null

            subscription = RxBus.getInstance().register(ThirdPartyWebLoginEvent::class.java){
                // Unlike the deprecated overloads, the type reported to the page comes from the
                // event object.
                setThirdPartyWebAuthInfo(it.webSSOObject.type.toString(),it.webSSOObject.jsonObject)
                subscription?.let {sub ->
                    if(!sub.isUnsubscribed){
                        sub.unsubscribe()
                    }
                }
            }

            manager.launchThirdPartySSOWorkflow(responseData)
        }
    }

    @JavascriptInterface
    fun ycSSOEndDialog(retry: Boolean,dataChanged:Boolean){

        DLog.v("Web|SSO", "Closing SSO gate dialog")

        // When data changed, the segmentation token and the profile refresh are requested before
        // the gate closes or retries.
        if(dataChanged){
            BelravelAccountManager.forceRefreshSegmentationToken()
            RxBus.getInstance().post(RefreshProfileAndAccountEvent())
        }

        val activity = activityRef

        // Only an activity that implements SSOGateListener can close or retry the gate. With any
        // other activity this method only does the refresh step.
        if(activity is SSOGateListener){
            if(retry){
                activity.retryGate()
            }else{
                activity.closeGate()
            }
        }
    }

    @JavascriptInterface
    fun ycPreloadComplete(){
        DLog.v("Web|SSO", "SSO gate preload complete")

        BelravelAccountManager.clearPreloadWebview()
    }

    @JavascriptInterface
    fun ycSSOGetCapabilities(): String{
        DLog.v("Web|SSO", "SSO gate requesting JS method capabilities")

        val capabilities = JsonObject().apply {
            // Tells the page that the ycSSOThirdPartyAuth overload taking one JSON string is
            // available, so it can pick that overload over the deprecated ones.
            addProperty("ycSSOThirdPartyAuthAcceptsJSONArgument",true)
        }

        return capabilities.toString()
    }

    private fun setThirdPartyWebAuthInfo(type: String, authInfo: JsonObject?){

        DLog.v("Web|SSO", "Set third party SSO ticket in web for type: $type")

        activityRef?.runOnUiThread{

            val wv = webView
            if(wv != null){
                // The result goes to ycSSOThirdPartyAuthCallback, a different page function from
                // the ycSSOThirdPartyCallback that ycSSOThirdParty uses.
                val urlString = "javascript:ycSSOThirdPartyAuthCallback(${jsString(type)},${jsString(authInfo)})"

                FS.trackWebView(wv)
                wv.loadUrl(urlString)
            }

        }

    }
}
