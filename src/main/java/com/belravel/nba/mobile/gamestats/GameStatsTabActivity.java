package com.belravel.nba.mobile.gamestats;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * The tabbed game stats screen of NBA-feature, WNBA and NHL apps, opened by the box score link
 * with the game id in the "YinzMenuActivity id param" extra.
 */
public class GameStatsTabActivity extends YinzMenuActivity {
}
