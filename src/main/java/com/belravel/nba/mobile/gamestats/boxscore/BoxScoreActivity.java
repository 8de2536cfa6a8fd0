package com.belravel.nba.mobile.gamestats.boxscore;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * The plain box score screen of the other leagues, opened by the box score link with the game id
 * in the "YinzMenuActivity id param" extra.
 */
public class BoxScoreActivity extends YinzMenuActivity {
}
