package com.belravel.nba.mobile.infogate.data

/** The country list of the profile forms (Gson model of the country_path feed). */
data class CountryData(val countries: List<Country>? = null) {
    data class Country(val id: String? = null, val name: String? = null)
}

/** The states of one country (Gson model of the state_path feed). */
data class StateData(val states: List<State>? = null) {
    data class State(val id: String? = null, val name: String? = null)
}

/**
 * One field of a profile form: a single profile [key], or for an address or seat field the profile
 * [keys] of its parts. [options] lists the values a picker field offers.
 */
data class InfoGateFieldData(
    val key: String? = null,
    val keys: InfoGateFieldKeys? = null,
    val label: String? = null,
    val type: String? = null,
    val options: List<String>? = null
)

/** The profile keys of the parts of an address or seat field. */
data class InfoGateFieldKeys(
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val street1: String? = null,
    val street2: String? = null,
    val section: String? = null,
    val row: String? = null,
    val seat: String? = null
)
