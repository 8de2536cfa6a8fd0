/*
 * Registers the portal's objects with Koin: the services as `single` (one shared instance per Koin
 * container) and the screens' view models as `viewModel` (one per owning screen). Each di/ factory
 * is an object called with the definition's Scope and ParametersHolder. It returns Any, so the
 * `as` cast after it sets the type Koin registers, and that is the type `get()` must ask for. Each
 * `get()` in a view model constructor is resolved by its parameter type when that view model is
 * created, so definitions may depend on ones listed below them.
 */
package com.belvolio.membershipportal.di

import analytics.AnalyticsTracker
import app.discountcodes.data.DiscountCodesRepository
import app.discountcodes.ui.DiscountCodesViewModel
import balance.BalanceResponseParser
import balance.MemberBalanceFetcher
import di.RewardsApiFactory
import di.BalanceResponseParserFactory
import di.RewardsRepositoryFactory
import membership.api.MemberRewardsApi
import membership.card.MemberRewardsViewModel
import membership.ui.MembershipCardViewModel
import reservation.ReservationViewModel
import teamInfo.TeamInfoViewModel
import app.header.HeaderViewModel
import callToAction.CallToActionDelegate
import com.belvolio.membershipportal.ui.navigation.Navigator
import com.contentful.java.cda.CDAClient
import content.ContentRepository
import di.NetworkMonitorFactory
import di.ContentRepositoryFactory
import di.ContentfulClientFactory
import di.DiscountCodesApiFactory
import di.AnalyticsTrackerFactory
import di.MembershipRepositoryFactory
import di.PreferencesStoreFactory
import di.ReservationApiFactory
import discounts.DiscountCodesApi
import expandedCarousel.CarouselExpandedViewModel
import holder.MembershipRepViewModel
import koin.holder.VideoViewModel
import membership.MembershipApi
import membership.MembershipRepository
import network.NetworkMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import page.render.PageViewModel
import portal.PortalViewModel
import prefs.MembershipPreferences
import viewmodel.CarouselViewModel

/**
 * The portal's dependencies: the di/ factories build the services, the view models take them.
 */
val membershipPortalModule = module {
    // Without the cast the definition would be registered as Any, and no `get<NetworkMonitor>()`
    // would find it; the same holds for every factory line.
    single { NetworkMonitorFactory(this, it) as NetworkMonitor }
    single { ContentfulClientFactory(this, it) as CDAClient }
    single { ContentRepositoryFactory(this, it) as ContentRepository }
    single { PreferencesStoreFactory(this, it) as MembershipPreferences }
    single { AnalyticsTrackerFactory(this, it) as AnalyticsTracker }
    single { ReservationApiFactory(this, it) as MembershipApi }
    single { MembershipRepositoryFactory(this, it) as MembershipRepository }
    single { DiscountCodesApiFactory(this, it) as DiscountCodesApi }
    // androidContext() is the application Context given to Koin at start-up; resolving the
    // Navigator throws if none was given.
    single { Navigator(androidContext()) }

    // The three arguments are matched by PortalViewModel's parameter types against the singles
    // above, not by position in this list.
    viewModel { PortalViewModel(get(), get(), get()) }
    viewModel { HeaderViewModel(get(), get()) }
    viewModel { CarouselViewModel(get(), get()) }
    viewModel { CarouselExpandedViewModel(get(), get()) }
    viewModel { CallToActionDelegate(get()) }
    viewModel { MembershipRepViewModel() }
    viewModel { VideoViewModel() }
    viewModel { PageViewModel(get()) }

    // The rewards chain: the API, the parser and the balance fetcher, each shared, with the
    // fetcher registered under the MemberBalanceFetcher type.
    single { RewardsApiFactory(this, it) as MemberRewardsApi }
    single { BalanceResponseParserFactory(this, it) as BalanceResponseParser }
    single { RewardsRepositoryFactory(this, it) as MemberBalanceFetcher }
    // Registered under its own class, since there is no factory or cast; its one dependency is
    // resolved by type.
    single { DiscountCodesRepository(get()) }
    viewModel { MembershipCardViewModel(get(), get()) }
    viewModel { MemberRewardsViewModel(get(), get(), get()) }
    viewModel { DiscountCodesViewModel(get(), get(), get()) }
    viewModel { TeamInfoViewModel(get(), get()) }
    viewModel { ReservationViewModel(get(), get()) }
}
