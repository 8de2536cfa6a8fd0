package com.belvolio.membershipportal.domain.model

/**
 * The team whose portal content is shown; the content is looked up by the lower-case name.
 */
enum class Team {
    RAPTORS, LEAFS
}
