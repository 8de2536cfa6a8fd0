package com.belvolio.membershipportal.data.memberrewards.models

/** Body of the rewards balance query. */
data class QueryRequest(val cardNumber: String)
