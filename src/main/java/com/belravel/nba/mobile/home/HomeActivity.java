package com.belravel.nba.mobile.home;

/** The home of the apps that are not cards-style: the same feature list. */
public class HomeActivity extends NBAHomeActivity {
}
