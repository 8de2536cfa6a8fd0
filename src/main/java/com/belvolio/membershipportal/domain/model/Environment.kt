package com.belvolio.membershipportal.domain.model

/**
 * Content environment of the portal; its lower-case name is the Contentful environment id.
 */
enum class Environment {
    PRODUCTION, STAGING;

    val contentEnvironment: String get() = if (this == PRODUCTION) "master" else name.lowercase()
}
