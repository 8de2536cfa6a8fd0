/*
 * Opens the membership portal inside this screen and fills it with the user's data. A signed-out
 * user gets the portal at once with empty fields. For a signed-in user, segment strings are
 * gathered first, either from a stored segmentation token or from an observable. Then the profile
 * request runs, and the portal opens with the profile or, if that fails, with blanks. segmentList
 * and idLinks are the lists handed to the portal. mSubscription holds whichever request is running
 * so it can be cancelled. On recreation, the portal is only pointed at the new activity instance
 * instead of being opened again.
 */
package com.belravel.nba.mobile.activities

import android.os.Bundle
import com.fullstory.FS
import com.belvolio.membershipportal.MembershipPortal
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.domain.model.Team
import com.oneup.raptors.R
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.SegmentationToken
import com.belravel.nba.mobile.profile.Profile
import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MembershipPortalLauncherActivity : YinzMenuActivity()
{
    /**
     * Holds the segmentation request first, then the profile request once getUserInfo replaces it.
     * launchMemberships and onDestroy cancel whatever it holds at that moment.
     */
    private var mSubscription: Subscription? = null

    /**
     * Only mapSegments fills this list, and nothing clears it, so a second call appends to the
     * earlier segments.
     */
    private val segmentList = ArrayList<String>()
    /**
     * Nothing adds to this list, so every path that passes it sends an empty list.
     */
    private val idLinks = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membershipportal_launcher)
        super.hideTitlebar()

        if (savedInstanceState == null) { //means activity is being created for the first time.
            if(BelravelAccountManager.isUserAuthenticated()) {
                getSegmentation()
            } else {
                launchMemberships("", "", "", idLinks, segmentList)
            }
        } else {
            // Activity is being recreated.
            MembershipPortal.updateActivity(this)
        }
    }

    /**
     * Segments have to be collected before getUserInfo runs, because each launch passes
     * segmentList as it stands at that moment. The stored-token branch keeps that order directly,
     * and the observable branch keeps it by calling onNext before onCompleted.
     */
    private fun getSegmentation() {
        if (BelravelAccountManager.getSegmentationToken() != null) {
            DLog.v("Dana", "getSegmentationToken() != null")
            mapSegments(BelravelAccountManager.getSegmentationToken()!!.token)
            getUserInfo()
        }else {
            // A null token is replaced by the token of an empty SegmentationToken. The profile
            // request starts on completion, or on an error without the segments. The subscription
            // is kept so that onDestroy can cancel it.
            mSubscription = BelravelAccountManager.getSegmentationTokenObservable()
                .map { segmentationToken ->
                    segmentationToken?.token ?: SegmentationToken(Node()).token
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                        FS.log_d("memsdk", "getSegmentationTokenObservable() - onCompleted")
                        getUserInfo()
                    }

                    override fun onError(e: Throwable) {
                        FS.log_d("memsdk", "getSegmentationTokenObservable() - onError")
                        getUserInfo()
                    }

                    override fun onNext(s: String) {
                        FS.log_d("memsdk", "getSegmentationTokenObservable() - onNext")
                        mapSegments(s)
                    }
                })
        }
    }

   private fun mapSegments(segments: String) {
       // Splits on the literal "|" with no trimming or filtering. For example, "a|b" gives "a" and
       // "b", "a||b" gives "a", "" and "b", and an empty token adds one empty string.
       segmentList.addAll(segments.split("|").toTypedArray())
   }

    private fun getUserInfo() {

        mSubscription = null
        mSubscription = Profile.getTicketMasterArcticsProfileObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Profile> {
                override fun onCompleted() {
                    FS.log_d("memsdk", "getTicketMasterArcticsProfileObservable() - onCompleted")
                }

                override fun onError(e: Throwable) {
                    FS.log_d("memsdk", "getTicketMasterArcticsProfileObservable() - onError")
                    // Without the profile the portal opens with an empty name and email and no id
                    // links, as for a signed-out user, but with the segments.
                    launchMemberships("", "", "", idLinks, segmentList)
                }

                override fun onNext(profile: Profile) {
                    FS.log_d("memsdk", "getTicketMasterArcticsProfileObservable() - onNext ")
                    launchMemberships(
                        profile.firstName,
                        profile.lastName,
                        profile.email,
                        profile.getTMIdLinks(),
                        segmentList
                    )
                }
            })

    }


    private fun launchMemberships(
        firstName: String,
        lastName: String,
        email: String,
        id_links: ArrayList<String>,
        segments: ArrayList<String>
    ) {
        // The portal is placed in membershipPortalContainer from the layout set in onCreate, and
        // the team is always RAPTORS.
        MembershipPortal.openPortal(
            this,
            R.id.membershipPortalContainer,
            PortalUserData(
                firstName = firstName,
                lastName = lastName,
                email = email,
                team = Team.RAPTORS,
                id_links = id_links,
                segments = segments
            )
        )
        // The held request is cancelled after the portal opens, so no later emission from it
        // reaches this screen. On the signed-out path the field is still null and nothing is
        // cancelled.
        mSubscription?.unsubscribe()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * This runs on configuration changes as well, and onCreate then calls updateActivity rather
     * than reopening the portal.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSubscription?.unsubscribe()
        MembershipPortal.closePortal()
    }
}
