package com.belravel.nba.mobile.depth.data

/** The team's depth chart feed (Gson model): each position with its players in depth order. */
data class DepthChartData(
    val team: String? = null,
    val positions: List<Position>? = null
) {
    data class Position(val name: String? = null, val players: List<Player>? = null)

    data class Player(val name: String? = null, val number: String? = null, val depth: Int = 0)
}
