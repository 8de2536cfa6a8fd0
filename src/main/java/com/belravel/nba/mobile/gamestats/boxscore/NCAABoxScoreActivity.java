package com.belravel.nba.mobile.gamestats.boxscore;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The college box score screen (extra "YinzMenuActivity id param": the game id). */
public class NCAABoxScoreActivity extends YinzMenuActivity {
}
