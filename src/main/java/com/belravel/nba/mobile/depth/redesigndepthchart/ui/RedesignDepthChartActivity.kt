/*
 * Shows the team's depth chart in a scrolling vertical list built in code. onCreate sets up the
 * container and starts a fetch on the lifecycle scope, then show adds a bold heading per position,
 * followed by its players sorted by depth. A failed fetch is logged and shown as an error line.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fullstory.FS
import com.oneup.raptors.R
import com.belravel.common.android.activity.YinzActivity
import com.belravel.nba.mobile.depth.data.DepthChartData
import com.belravel.nba.mobile.depth.redesigndepthchart.repository.RedesignDepthChartRepository
import kotlinx.coroutines.launch

/** The team's depth chart: each position as a heading over its players in depth order. */
class RedesignDepthChartActivity : YinzActivity() {

    private lateinit var positions: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.depth_chart_title)
        positions = LinearLayout(this).apply {
            id = R.id.depth_chart_positions
            orientation = LinearLayout.VERTICAL
            // 16dp in pixels, for example 32 at density 2.0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        setContentView(ScrollView(this).apply { addView(positions) })

        // The lifecycle scope cancels the fetch when the activity is destroyed.
        lifecycleScope.launch {
            try {
                show(RedesignDepthChartRepository(application).fetchDepthChartData())
            } catch (e: Exception) {
                FS.log_e("DepthChart", "Depth chart failed: $e")
                positions.addView(TextView(this@RedesignDepthChartActivity).apply { setText(R.string.depth_chart_failed) })
            }
        }
    }

    private fun show(data: DepthChartData) {
        data.positions.orEmpty().forEach { position ->
            positions.addView(TextView(this).apply {
                text = position.name
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            })
            // Sorted ascending by depth, which defaults to 0; players with equal depths keep their
            // feed order.
            position.players.orEmpty().sortedBy { it.depth }.forEach { player ->
                positions.addView(TextView(this).apply {
                    // Number then name, for example "#23 Name". A missing part is dropped, so when
                    // both are missing the line is empty.
                    text = listOfNotNull(player.number?.let { "#$it" }, player.name).joinToString(" ")
                })
            }
        }
    }
}
