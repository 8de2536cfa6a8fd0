/*
 * Shows a team's game schedule as a month grid, with a detail card for the selected day and a
 * button that subscribes the device calendar to the schedule. loadWithNode turns the loaded feed
 * into GameCalendarData, and populate then moves the grid to a month with games and selects a
 * starting day. The grid calls back into this class for each cell (getDay), for day selection
 * (selectDay, which builds the detail card) and for month changes. Month navigation by button or
 * swipe only moves while the data has events beyond the current month. The subscribe flow asks for
 * each missing permission in turn and re-enters addToCalendar from the permission result until
 * everything is granted.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oneup.raptors.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.calendar.OnSwipeListener;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the calendar view's cell adapter and its change and click listener, so the grid's
 * rendering and selection logic lives here rather than in a separate adapter.
 */
public class RedesignCalendarActivity extends LoadingActivity implements View.OnClickListener,
        CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Key for the serialized Team extra. Without it team stays null and getLoadingId returns an
     * empty string.
     */
    public final static String EXTRA_TEAM = "CalendarActivity team data";
    /**
     * Optional colour extras. When they are absent, the colour resources are used instead.
     */
    public final static String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
    public final static String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";
    public final static String EXTRA_TITLE = "CalendarActivity title data";

    /**
     * Request codes for the three runtime permissions the subscribe flow needs.
     * onRequestPermissionsResult treats all three the same and retries addToCalendar after a
     * grant.
     */
    private static final int REQUEST_GET_ACCOUNTS = 1;
    private static final int REQUEST_WRITE_CALENDAR = 2;
    private static final int REQUEST_READ_CALENDAR = 3;
    private Team team;

    protected View calDownloadButton;

    protected CalendarData data;
    protected CalendarView calendar;

    /**
     * Pixel size of one grid cell, computed in onCreate from the display size. getDay uses it to
     * size each day view and its opponent logo.
     */
    protected int CAL_CELL_WIDTH = 0;
    protected int CAL_CELL_HEIGHT = 0;

    protected ScrollView scrollView;
    protected RecyclerView recyclerView;
    protected FontButton button;
    protected ImageView imageButton;
    protected View watchButton;
    protected FrameLayout detail_frame;
    protected View listViewSwitchButton;

    protected View buttonIncrementMonth;
    protected View buttonDecrementMonth;

    protected SimpleDateFormat monthNameFormat;
    protected SimpleDateFormat detailDateFormat;
    protected TextView selectedMonth;
    protected TextView titlebar_title;
    protected View titlebar_logo;
    private String title;

    int primaryColor;
    int secondaryColor;
    /**
     * Only the first populate picks a starting day. It is cleared once a day is selected, so later
     * reloads keep the user's selection.
     */
    protected boolean firstLoad = true;
    RedesignCalendarRecyclerViewAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // May be null when the launching intent carries no team.
        team = (Team)getIntent().getSerializableExtra(EXTRA_TEAM);

        // The hasExtra check means the resource colour is used when the extra is missing. The
        // BLACK and WHITE defaults only apply when the key is present but does not hold an int.
        if (getIntent().hasExtra(PRIMARY_OPTIONAL)) {
            primaryColor = getIntent().getIntExtra(PRIMARY_OPTIONAL, Color.BLACK);
        } else {
            primaryColor = ContextCompat.getColor(this, R.color.cal_primary);
        }

        if (getIntent().hasExtra(SECONDARY_OPTIONAL)) {
            secondaryColor = getIntent().getIntExtra(SECONDARY_OPTIONAL, Color.WHITE);
        } else {
            secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);
        }

        if (getIntent().hasExtra(EXTRA_TITLE)){
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        // Month title format, with the full month name and a four-digit year, in the device
        // locale. The detail format adds a two-digit day.
        monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

        // Seven columns fit across the screen. In tablet landscape, width is taken from the
        // display height so the grid does not stretch, and rows are a height over 8. Example: a
        // height of 1200 gives cells of 171 by 150. Otherwise a width of 1080 gives 154-pixel-wide
        // cells.
        if( Config.isTABLET && isLandscapeOrientation() ){
            CAL_CELL_WIDTH = (int)(Config.DISPLAY_HEIGHT / 7f);
            CAL_CELL_HEIGHT = (int)(Config.DISPLAY_HEIGHT / 8f);
        } else {
            CAL_CELL_WIDTH = (int)(Config.DISPLAY_WIDTH / 7f);
            CAL_CELL_HEIGHT = (int)(Config.DISPLAY_HEIGHT / 7f);
        }

        // Everything above reads only the intent, resources and static config, so none of it
        // depends on state the base class sets up.
        super.onCreate(savedInstanceState);

        // Lifecycle events are forwarded only when the application object implements the lifecycle
        // callbacks interface. Otherwise this is skipped.
        if ( getApplicationContext() instanceof YinzLifecycleCallbacks ) {
            ( (YinzLifecycleCallbacks) getApplicationContext() ).onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void populateViews(){
        setContentView( R.layout.redesign_calendar_activity );
        scrollView = findViewById(R.id.scroll_view);
        calendar = findViewById(R.id.calendar_calendar);

        // The swipe and touch setup applies only if the layout contains the calendar view. The
        // scroll view below is used without such a check.
        if( calendar != null )
        {
            calendar.setOnCalendarChangeListener(this);
            calendar.setOnCalendarClickListener(this);
            calendar.setCalendarAdapter(this);
            // Direction 0 moves forward and 1 moves back. Each move happens only while the data
            // has an event beyond the current month, so navigation stops at the first and last
            // months that hold events. A swipe before the feed has loaded does nothing.
            calendar.setOnSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(int direction) {
                    if( data == null ) {
                        return;
                    }
                    if(data.hasEventAfterMonth(calendar.getCurrentMonth())) {
                        if (direction == OnSwipeListener.FORWARD) {
                            calendar.incrementMonth();
                        }
                    }
                    if(data.hasEventBeforeMonth(calendar.getCurrentMonth())) {
                        if (direction == OnSwipeListener.BACK) {
                            calendar.decrementMonth();
                        }
                    }
                }
            });
            // Touching the grid stops the enclosing scroll view from stealing the gesture, so
            // horizontal swipes reach the calendar. Returning false lets the calendar process the
            // event itself.
            calendar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        // Touching elsewhere in the scroll view lets the grid's parent intercept touches again, so
        // vertical scrolling works outside the grid.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.calendar_calendar).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        scrollView.requestDisallowInterceptTouchEvent(true);

        adapter = new RedesignCalendarRecyclerViewAdapter();
        recyclerView = findViewById(R.id.redesign_calendar_recycler_view);
        recyclerView.setVisibility(View.GONE);

        selectedMonth = findViewById( R.id.redesign_calendar_month );
        buttonDecrementMonth = findViewById( R.id.redesign_calendar_decrement_month_button );
        buttonDecrementMonth.setOnClickListener(this);
        // onClick reads data without a null check, so both month buttons stay disabled until
        // populate enables them after the feed has loaded.
        buttonDecrementMonth.setEnabled(false);
        buttonIncrementMonth = findViewById( R.id.redesign_calendar_increment_month_button );
        buttonIncrementMonth.setOnClickListener(this);
        buttonIncrementMonth.setEnabled(false);

        detail_frame = findViewById(R.id.calendar_detail_frame);
    }

    @Override
    protected void populateTitlebar() {
        // The custom titlebar replaces whatever the base titlebar held. The base populateTitlebar
        // runs last, after these views are in place.
        View titlebar = inflate.inflate( R.layout.redesign_calendar_titlebar, super.titlebar, false );
        super.titlebar.removeAllViews();
        super.titlebar.addView(titlebar);

        titlebar_logo = titlebar.findViewById(R.id.redesign_calendar_logo);
        {
            Picasso.get().load(R.drawable.titlebar_logo).into( (ImageView)titlebar_logo );
        }

        // A non-empty title extra shows the title text. Otherwise the logo is made visible. The
        // logo image is loaded either way.
        if(!TextUtils.isEmpty(title)){
            titlebar_title = titlebar.findViewById(R.id.redesign_title);
            titlebar_title.setText(title);
            titlebar_title.setVisibility(View.VISIBLE);
        } else {
            titlebar_logo.setVisibility(View.VISIBLE);
        }

        calDownloadButton = titlebar.findViewById( R.id.titlebar_download_button );
        calDownloadButton.setOnClickListener(this);
        calDownloadButton.setVisibility(View.VISIBLE);

        super.populateTitlebar();
    }

    @Override
    protected String getLoadingId() {
        // An empty id when no team was passed in.
        return (team == null)? "" : team.id;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Always a GameCalendarData, which getDay, selectDay and addToCalendar rely on when they
        // cast or check data.
        data = new GameCalendarData(node);
    }

    @Override
    protected void populate() {
        // Must run before the redraw so the grid already shows the month it will draw.
        selectNextMonthWithGame();

        // Cells drawn before the data arrived came back null from getDay, so the grid is redrawn
        // now that data exists.
        calendar.invalidateDays();

        buttonIncrementMonth.setEnabled(true);
        buttonDecrementMonth.setEnabled(true);

        DLog.v("In populate of CalendarActivity");

        // Prefers the next upcoming game and falls back to the most recent one. If the data has
        // neither, firstLoad stays true and the next populate tries again.
        if( firstLoad && data.getNextFutureEvent() != null ) {
            calendar.selectDay( data.getNextFutureEvent().date_cal );
            firstLoad = false;
        } else if( firstLoad && data.getLatestEvent() != null ) {
            calendar.selectDay( data.getLatestEvent().date_cal );
            firstLoad = false;
        }
    }

    @Override
    public View getDay( GregorianCalendar theDay, boolean isInCurrentMonth, boolean wasSelected, boolean isToday ) {
        // Before the feed loads there is nothing to draw, so the calendar gets no cell.
        if( data == null ) {
            return null;
        }
        // Inflated with no parent, so the layout root's params are lost. They are set explicitly
        // right after.
        View result = inflate.inflate( R.layout.redesign_calendar_day, null );
        if (Config.isTABLET) {
            result.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT));
        }
        else{
            // On phones, cells are 1.3 times as tall as they are wide. Example: a width of 154
            // gives 154 × 1.3 = 200.2, truncated to 200.
            final int height = (int) (CAL_CELL_WIDTH * 1.3);
            result.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, height));
        }

        TextView dateText = result.findViewById(R.id.redesign_day_date_text);
        TextView homeAwayText = result.findViewById(R.id.redesign_day_home_away_text);
        ImageView oppLogo = result.findViewById(R.id.redesign_day_opp_logo);
        ViewGroup headerContainer = result.findViewById(R.id.redesign_day_header_container);
        ImageView selectedIndicator = result.findViewById(R.id.calendar_day_selected);
        TextView scoreText = result.findViewById(R.id.calendar_score);

        GameCalendarData cal_data = (GameCalendarData)data;

        Event.EventDate eventDate = new Event.EventDate(theDay);
        boolean isDayOff = true;
        // A day counts as a game day only when the data has an entry for that date. In that case
        // game below is the entry used for colours, logo and score.
        if( cal_data.containsKey( eventDate ) ) {
            isDayOff = false;
        }
        ScheduleGame game = cal_data.get(eventDate);

        // Days from neighbouring months are hidden but keep their cell size, so the grid stays
        // aligned.
        if( isInCurrentMonth ) {
            dateText.setText(theDay.get(Calendar.DAY_OF_MONTH) + "");
        } else {
            result.setVisibility(View.INVISIBLE);
        }

        // The opponent logo is a square 80% of the cell width. Example: 154 gives 123.
        oppLogo.getLayoutParams().width= (int) (CAL_CELL_WIDTH * 0.8);
        oppLogo.getLayoutParams().height= (int) (CAL_CELL_WIDTH * 0.8);

        format.setViewVisibility(result, R.id.calendar_day_selected, (wasSelected ? View.VISIBLE : View.INVISIBLE));
        format.setViewVisibility( result, R.id.calendar_day_today, (isToday ? View.VISIBLE : View.INVISIBLE) );

        if (!isDayOff) {
            // Game-day cells carry the game as their tag, which is what the tag branch of onClick
            // checks for. Off days get the string "BYE", which no branch of onClick handles.
            result.setTag(game);
            // Home and away games get different header, text and selection-ring colours from
            // resources.
            if (game.home) {
                headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.calendar_home_bg));
                dateText.setTextColor(getColor(R.color.calendar_home_text));
                homeAwayText.setText("HOME");
                homeAwayText.setTextColor(getColor(R.color.calendar_home_text));
                selectedIndicator.setBackgroundTintList(
                        ColorStateList.valueOf(resources.getColor(R.color.calendar_home_bg))
                );
            } else {
                headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.calendar_away_bg));
                dateText.setTextColor(getColor(R.color.calendar_away_text));
                homeAwayText.setText("AWAY");
                homeAwayText.setTextColor(getColor(R.color.calendar_away_text));
                selectedIndicator.setBackgroundTintList(
                        ColorStateList.valueOf(resources.getColor(R.color.calendar_away_bg))
                );
            }

            // The logo loads only when LogoFactory has a URL for the opponent code.
            if(!TextUtils.isEmpty(LogoFactory.logoUrl( game.opponentTriCode, LogoFactory.BackgroundType.LIGHT) ))
                Picasso.get().load(LogoFactory.logoUrl( game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)).into(oppLogo);

            // Finished games show the result and the score, away first. Any other game type shows
            // its formatted time.
            if(game.type == ScheduleGame.Type.FINAL) {
                scoreText.setText(game.wlt + " " + game.awayScore + " - " + game.homeScore);
                scoreText.setVisibility(View.VISIBLE);
            }
            else{
                scoreText.setText(game.time_formatted);
                scoreText.setVisibility(View.VISIBLE);
            }

        } else {
            result.setTag("BYE");
            scoreText.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onCalendarClick( CalendarView view, GregorianCalendar day ) {}

    @Override
    public void selectDay(GregorianCalendar mDay) {
        if( data == null )
            return;

        // The previous day's card is removed first, so at most one card is shown.
        detail_frame.removeAllViews();

        GameCalendarData cal_data = (GameCalendarData)data;

        ScheduleGame selected_game = cal_data.get(mDay);

        List<ScheduleGame> list = new ArrayList<ScheduleGame>();
        list.add(cal_data.get(mDay));

        Event.EventDate eventDate = new Event.EventDate(mDay);
        boolean isDayOff = true;
        if( cal_data.containsKey( eventDate ) ) {
            isDayOff = false;
        }

        ScheduleGame game = cal_data.get(eventDate);

        // Days without a game hide the detail area entirely.
        if (isDayOff) {
            detail_frame.setVisibility(View.GONE);
        } else {
            // The frame is passed as the parent only to resolve layout params. The card is
            // attached by addView below after updateGameInfo has filled it.
            CardView card = ( CardView )inflate.inflate( R.layout.calendar_card_schedule_h10, detail_frame,false );
            card.setElevation(0);

            updateGameInfo(card, game, cal_data);

            detail_frame.addView(card);
            detail_frame.setVisibility(View.VISIBLE);
        }
    }

    private String [] parseGameResults(String game) {
        String [] result = { "", "" };
        if (game != null) {
            game = game.split(" ")[0];
            String [] team_scores = game.split("-");

            if (team_scores.length == 2) {
                result[0] = team_scores[0];
                result[1] = team_scores[1];
            }
        }

        return result;
    }

    @Override
    public void onMonthChanged(CalendarView view, GregorianCalendar mAnchor) {
        // Fired by the calendar whenever its month changes, including setMonth from populate, so
        // the title follows both swipes and button taps.
        String month_name = monthNameFormat.format(mAnchor.getTime());
        if( selectedMonth != null )
            selectedMonth.setText(month_name);
    }

    @Override
    public void onClick(View view) {
        // Branches are tested in order and the first match wins. Month buttons move only while
        // data has an event before or after the current month, which matches the swipe limits.
        if( view.equals(buttonDecrementMonth) && data.hasEventBeforeMonth(calendar.getCurrentMonth()))
            calendar.decrementMonth();
        else if( view.equals(buttonIncrementMonth) && data.hasEventAfterMonth(calendar.getCurrentMonth()))
            calendar.incrementMonth();
        else if(calDownloadButton!=null && view.equals(calDownloadButton) ) {
            // When the feed provides a schedule download URL, the resolver handles it and no sync
            // account is used. Otherwise the subscribe flow runs.
            if (data instanceof GameCalendarData) {
                GameCalendarData gameData = (GameCalendarData) data;
                if(!TextUtils.isEmpty(gameData.scheduleDownloadUrl)){
                    YCUrlResolver.get().resolveUrl(gameData.scheduleDownloadUrl, view.getContext());
                    return;
                }
            }
            addToCalendar();
        } else if( watchButton!=null && view.equals(watchButton) )
        {
            // Plays the first media item of the game tagged on the button. Nothing happens when
            // the list is null or empty.
            ScheduleGame game = (ScheduleGame)watchButton.getTag();
            if (game.mediaList != null && !game.mediaList.isEmpty()) {
                MediaActivity.playMediaItem(this, game.mediaList.get(0),
                        this.getResources().getString(R.string.analytics_res_major_video_vod));
            }
        } else if( button!=null && view.equals(button) )
        {
            ScheduleGame game = (ScheduleGame)button.getTag();

            // Finished games open a stats screen chosen by the league flags in Config. Other game
            // types open the game's tickets link.
            if( game.type == ScheduleGame.Type.FINAL ) {
                Intent intent = null;

                if (Config.isNHLApp() || Config.isAHLApp()) {
                    intent = new Intent(this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
                } else if(Config.isNCAAApp() && !game.disable_boxscore){
                    intent = new Intent(this, NCAABoxScoreActivity.class);
                    intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
                } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                    intent = new Intent(this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                } else {
                    intent = new Intent(this, BoxScoreActivity.class);
                }
                super.startActivity(intent);
            } else {
                // Links the resolver recognises are handled in-app. Any other URL opens in the web
                // screen with analytics extras.
                YCUrl ycTickets = new YCUrl(game.tickets_url);
                if(ycTickets.isYCLink()){
                    YCUrlResolver.get().resolveUrl(ycTickets, this);
                }else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra(YinzMenuActivity.EXTRA_URL, game.tickets_url);
                    // Upper-casing with Locale.US keeps the title the same regardless of the
                    // device language.
                    intent.putExtra(YinzMenuActivity.EXTRA_TITLE, game.tickets_label.toUpperCase(Locale.US));

                    intent.putExtra(YinzMenuActivity.EXTRA_MAJOR_RES, getResources().getString(R.string.analytics_res_major_tickets));
                    intent.putExtra(YinzMenuActivity.EXTRA_MINOR_RES, game.id);
                    String email = "";
                    if (BelravelAccountManager.isUserAuthenticated()) {
                        email = BelravelAccountManager.getUserEmail();
                    }
                    super.startActivity( intent );
                }
            }
        } else if( view.getTag() instanceof ScheduleGame )
        {
            ScheduleGame game = (ScheduleGame)view.getTag();
            Intent intent = null;
            if( Config.isNHLApp() || Config.isAHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            }
            else if( Config.isNCAAApp() ) {
                intent = new Intent(this, NCAABoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if( Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp() ) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            }
            super.startActivity(intent);
        } else if (view.getTag() instanceof ScheduleGame){
            ScheduleGame game = (ScheduleGame)view.getTag();
            Intent intent = null;
            if (Config.isNHLApp() || Config.isAHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if (Config.isNCAAApp()) {
                intent = new Intent(this, NCAABoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            }

            super.startActivity(intent);
        }

        // Runs after every branch, including ones that already started an activity.
        super.onClick(view);
    }

    private void addToCalendar(){
        try{
            // May return null while it waits for the GET_ACCOUNTS permission. The permission
            // result then calls this method again.
            final Account account = getSyncAccount();
            if(account == null || data == null || !(data instanceof GameCalendarData)) {
                DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (account == null) + ", DATA IS NULL " + (data == null));
            } else {
                final GameCalendarData calendarData = (GameCalendarData) data;
                // The calendar name shown in the prompts, built from the team's full name plus "
                // Schedule".
                final String calendarName = (calendarData.team.fullName + " Schedule");
                // Captured before the prompt, so View Events opens the device calendar at the
                // moment Subscribe was tapped, not when the sync finished.
                final long now = System.currentTimeMillis();

                // Permissions are requested one at a time, read first and then write. Each grant
                // comes back through onRequestPermissionsResult into this method, which then
                // checks the next one.
                if (ActivityCompat.checkSelfPermission(RedesignCalendarActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RedesignCalendarActivity.this, new String[] {Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
                    return;
                }
                if (ActivityCompat.checkSelfPermission(RedesignCalendarActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RedesignCalendarActivity.this, new String[] {Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
                    return;
                }

                Popup.actionPopup(RedesignCalendarActivity.this, "", "Subscribe to the calendar \"" + calendarName + "\"?", new Runnable() {
                    @Override
                    public void run() {
                        // The download button stays disabled while the sync runs, so a second tap
                        // cannot start another sync.
                        postShowSpinner();
                        calDownloadButton.setEnabled(false);
                        CalendarUpdateSyncAdapter.updateCalendar(RedesignCalendarActivity.this, account, new CalendarSyncListener() {

                            @Override
                            public void onCalendarSyncComplete(boolean syncSuccessful) {
                                postHideSpinner();
                                // The listener re-enables the button through runOnUiThread, so the
                                // view is touched on the UI thread whichever thread delivers the
                                // callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        calDownloadButton.setEnabled(true);
                                    }
                                });

                                if (syncSuccessful) {
                                    Popup.actionPopup(RedesignCalendarActivity.this, "", "The calendar " + calendarName + " has been added", new Runnable() {
                                        @Override
                                        public void run() {
                                            // Builds the platform calendar URI with the path time/
                                            // followed by the captured milliseconds. An
                                            // ACTION_VIEW on it opens the calendar app at that
                                            // time.
                                            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                                            builder.appendPath("time");
                                            ContentUris.appendId(builder, now);
                                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                                    .setData(builder.build());
                                            startActivity(intent);
                                        }
                                    }, "View Events", new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, "OK");

                                    // After a successful sync, the update receiver is enabled
                                    // without killing the app. Automatic sync is turned on for the
                                    // account under the authority made from the package name plus
                                    // ".provider", and periodic updates are scheduled.
                                    ComponentName receiver = new ComponentName(RedesignCalendarActivity.this, CalendarUpdateSyncReceiver.class);
                                    PackageManager pm = getPackageManager();
                                    pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                            PackageManager.DONT_KILL_APP);

                                    ContentResolver.setSyncAutomatically(account, RedesignCalendarActivity.this.getPackageName() + ".provider", true);
                                    CalendarUpdateSyncReceiver.scheduleCalendarUpdates(RedesignCalendarActivity.this);
                                } else {
                                    // A failed sync only shows an error. The receiver and
                                    // automatic sync stay as they were.
                                    Popup.popup(RedesignCalendarActivity.this, "Error", "There was an error adding games to your calendar");
                                }
                            }
                        }, 0L, true);
                    }
                }, "Subscribe", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, "Cancel");
            }
        }
        catch (Exception e){
            // Any exception in the flow, including ones from the account manager or permission
            // calls, ends in a log entry and an error popup.
            DLog.e("Error adding games to calendar", e);
            Popup.popup(RedesignCalendarActivity.this, "Error", "There was an error adding games to your calendar");
        }
    }

    public Account getSyncAccount(){
        // Get an instance of the Android account manager
        String accountName = getString(R.string.CALENDAR_SYNC_ACCOUNT);
        // The account name and type both come from string resources, so every call builds the same
        // account.
        Account account = new Account(accountName, getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        AccountManager accountManager = (AccountManager)getSystemService(ACCOUNT_SERVICE);

        // addAccountExplicitly returns true only when it created the account just now. A false
        // result, such as for an account that already exists, falls through to looking it up by
        // type.
        if (accountManager.addAccountExplicitly(account, null, null)){
            return account;
        } else {
            boolean canGetAccounts = true;
            // Without GET_ACCOUNTS the lookup is skipped and null is returned. The permission
            // request's result then reruns addToCalendar.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
                canGetAccounts = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
            }

            if (canGetAccounts) {
                Account[] accounts = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
                if (accounts.length > 0) {
                    // The first account of the sync type is used. With none, null is returned.
                    return accounts[0];
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code leads back to addToCalendar, which re-checks everything from the
        // start. A denial, or an empty result when the request is cancelled, ends the flow
        // silently.
        switch (requestCode) {
            case REQUEST_WRITE_CALENDAR:
            case REQUEST_READ_CALENDAR:
            case REQUEST_GET_ACCOUNTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hooks that return the web screen class and the extra keys, which are the same keys onClick
     * puts directly on its ticket intent.
     */
    protected android.content.Intent getIntentForWebActivity() {
        return new android.content.Intent( this, WebActivity.class );
    }

    @Override
    protected int getAnalyticsMajorResource(){
        return R.string.analytics_res_major_calendar;
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_MAJOR_RES;
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_MINOR_RES;
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_TITLE;
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_URL;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CALENDAR;
    }

    /**
     * Returns whether it moved the grid. Example: if the current month has no events and the next
     * game falls in a later month, the grid jumps there and true is returned. If the month already
     * has events or no future game exists, it stays put and returns false. Requires data to be
     * set.
     */
    protected boolean selectNextMonthWithGame() {
        if( !data.hasEventInCurrentMonth() && data.getNextFutureEvent() != null ) {
            calendar.setMonth(data.getNextFutureEvent().date_cal);
            return true;
        }
        return false;
    }

    @Override
    public void onImageRetrieved( String theUrl, Bitmap theImage, Object theTag )
    {
        // Only image results tagged with a game are handled. They are placed in the schedule row
        // inside the detail frame, if that row is present.
        if( theTag instanceof ScheduleGame )
        {
            ScheduleGame g = (ScheduleGame)theTag;
            final View detailGroup = findViewById( R.id.calendar_detail_frame );
            if( detailGroup != null )
            {
                final View row = detailGroup.findViewById( R.id.calendar_item_view );
                if (row != null && theImage != null)
                {
                    int res = 0;

                    // An image whose URL is the opponent's logo goes on the left for home games
                    // and on the right for away games. Any other URL goes to the opposite slot.
                    // Example: an away game's opponent logo lands on the right.
                    if (theUrl.equals(com.belravel.nba.mobile.util.LogoFactory.logoUrl(g.opponentTriCode,
                            com.belravel.nba.mobile.util.LogoFactory.BackgroundType.LIGHT)) || theUrl.equals(g.opponentLogoUrl))
                        res = g.home ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
                    else
                        res = g.home ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;

                    format.formatImageView(row, res, theImage);
                    format.setViewVisibility(row, res, View.VISIBLE);
                }
                else
                {
                    DLog.v("row or image is null!");
                }
            }
            else
            {
                DLog.v("detailGroup is null!");
            }
        }
    }

    @Override
    public String getAnalyticsMinorString(){
        // Reports the team id as the analytics minor value only when that league flag is set and
        // an id exists. Otherwise the base value is used.
        if(Config.isNBADLeagueApp() && team != null && team.id != null){
            return team.id;
        } else{
            return super.getAnalyticsMinorString();
        }
    }

    @Override
    public void onBackPressed() {

        // The callback decides first. When it returns false, the default back handling runs; when
        // it returns true, the press is treated as consumed.
        if ( getApplicationContext() instanceof YinzLifecycleCallbacks ) {
            boolean canGoBack = ( (YinzLifecycleCallbacks) getApplicationContext() ).onBackPressed(this);
            if (!canGoBack)
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if ( getApplicationContext() instanceof YinzLifecycleCallbacks ) {
            ( (YinzLifecycleCallbacks) getApplicationContext() ).onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ( getApplicationContext() instanceof YinzLifecycleCallbacks ) {
            ( (YinzLifecycleCallbacks) getApplicationContext() ).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Fills the schedule card for one game. The calling side controls which team is home.
     * Visibility is set per game type near the end, and the whole card gets a click action. The
     * container must be an AnalyticsReportingCardView, as the cast at the end requires.
     */
    private void updateGameInfo(ViewGroup cardContainer, ScheduleGame theItem, GameCalendarData calendarData) {
        TextView teamsTxt = cardContainer.findViewById(R.id.card_schedule_new_team_names);
        TextView dateTxt = cardContainer.findViewById(R.id.card_schedule_new_date);
        TextView radioTxt = cardContainer.findViewById(R.id.card_schedule_new_radio_info);
        TextView tvTxt = cardContainer.findViewById(R.id.card_schedule_new_tv_info);
        TextView awayTeamByeWeekRecord = cardContainer.findViewById(R.id.card_schedule_new_bye_week_text);
        TextView homeTeamRecordTxt = cardContainer.findViewById(R.id.card_schedule_new_home_team_record);
        TextView awayTeamRecordTxt = cardContainer.findViewById(R.id.card_schedule_new_away_team_record);
        TextView liveIndicatorTxt = cardContainer.findViewById(R.id.card_schedule_new_live_indicator);
        ImageView awayTeamByeWeekLogo = cardContainer.findViewById(R.id.card_schedule_new_bye_week_logo);
        TextView finalIndicatorTxt = cardContainer.findViewById(R.id.card_schedule_new_final_indicator);
        TextView liveStateQuarterTxt = cardContainer.findViewById(R.id.card_schedule_new_live_state_quarter);
        TextView liveStateClockTxt = cardContainer.findViewById(R.id.card_schedule_new_live_state_clock);
        TextView homeTeamScoreTxt = cardContainer.findViewById(R.id.card_schedule_new_home_team_score);
        TextView awayTeamScoreTxt = cardContainer.findViewById(R.id.card_schedule_new_away_team_score);
        TextView venueTxt = cardContainer.findViewById(R.id.card_schedule_new_venue);
        TextView awayTeamByeWeekRecordTxt = cardContainer.findViewById(R.id.card_schedule_new_bye_week_record);
        ViewGroup buttonsContainer  = cardContainer.findViewById(R.id.card_schedule_new_buttons_container);
        ViewGroup liveStateInfo = cardContainer.findViewById(R.id.card_schedule_new_live_state_info);
        ViewGroup byeWeekContainer = cardContainer.findViewById(R.id.card_schedule_new_bye_week_container);
        ViewGroup nonByeWeekContainer = cardContainer.findViewById(R.id.card_schedule_new_non_bye_week_container);
        ImageView homeTeamImage = cardContainer.findViewById(R.id.card_schedule_new_home_team_logo);
        ImageView awayTeamImage = cardContainer.findViewById(R.id.card_schedule_new_away_team_logo);
        TextView timeTxt = cardContainer.findViewById(R.id.card_schedule_new_time);

        String homeTeam = "";
        String awayTeam = "";

        String homeTeamLogoUrl = "";
        String awayTeamLogoUrl = "";

        String awayTeamRecord = "";
        String homeTeamRecord = "";

        // For a home game the own team fills the home slots and the opponent the away slots; for
        // an away game they swap. Example: a home game against opponent code XYZ yields "XYZ @ "
        // followed by the team's code.
        if(theItem.home) {
            homeTeam = calendarData.team.triCode;
            awayTeam = theItem.opponentTriCode;

            homeTeamRecord = calendarData.team.record;
            awayTeamRecord = theItem.opponentRecord;

            homeTeamLogoUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
            awayTeamLogoUrl = LogoFactory.logoUrl(theItem.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
        } else {
            homeTeam = theItem.opponentTriCode;
            awayTeam = calendarData.team.triCode;

            homeTeamRecord = theItem.opponentRecord;
            awayTeamRecord = calendarData.team.record;

            homeTeamLogoUrl = LogoFactory.logoUrl(theItem.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
            awayTeamLogoUrl = LogoFactory.logoUrl(calendarData.team.triCode, LogoFactory.BackgroundType.LIGHT);
        }

        if (homeTeamLogoUrl != null && !TextUtils.isEmpty(homeTeamLogoUrl))
            Picasso.get().load(homeTeamLogoUrl).noPlaceholder().into(homeTeamImage);

        if (awayTeamLogoUrl != null && !TextUtils.isEmpty(awayTeamLogoUrl))
             Picasso.get().load(awayTeamLogoUrl).noPlaceholder().into(awayTeamImage);

        // The matchup line is only written when both team codes are present. Otherwise the
        // layout's text stays.
        if(!TextUtils.isEmpty(homeTeam) && !TextUtils.isEmpty(awayTeam))
            teamsTxt.setText(awayTeam + " @ " + homeTeam);

        if(!TextUtils.isEmpty(homeTeamRecord))
            homeTeamRecordTxt.setText(homeTeamRecord);

        if(!TextUtils.isEmpty(awayTeamRecord))
            awayTeamRecordTxt.setText(awayTeamRecord);

        dateTxt.setText(theItem.date_formatted);
        tvTxt.setText(theItem.tv);

        timeTxt.setText(theItem.time_formatted);

        radioTxt.setText(theItem.radio);

        venueTxt.setText(theItem.venue);
        liveStateQuarterTxt.setText(theItem.quarterShortHand);
        liveStateClockTxt.setText(theItem.clock);

        homeTeamScoreTxt.setText(theItem.homeScore);
        awayTeamScoreTxt.setText(theItem.awayScore);

        finalIndicatorTxt.setText(theItem.gameStateString);

        // Bye entries show the team's own logo, trimmed, and its record, made visible only when
        // the record is non-empty.
        if(theItem.type == ScheduleGame.Type.BYE){
            if((LogoFactory.logoUrl(theItem.team.triCode, LogoFactory.BackgroundType.LIGHT) != null) && !TextUtils.isEmpty(LogoFactory.logoUrl(theItem.team.triCode, LogoFactory.BackgroundType.LIGHT)))
                Picasso.get().load(LogoFactory.logoUrl(theItem.team.triCode, LogoFactory.BackgroundType.LIGHT).trim()).noPlaceholder().into(awayTeamByeWeekLogo);

            if(!TextUtils.isEmpty(theItem.team.record)) {
                awayTeamByeWeekRecordTxt.setText(theItem.team.record);
                awayTeamByeWeekRecordTxt.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilds the button row from scratch each time. The row is hidden when the game has no
        // buttons.
        if(theItem.itemButton!=null && theItem.itemButton.size()>0) {

            buttonsContainer.removeAllViews();
            buttonsContainer.setVisibility(View.VISIBLE);

            for (BoxScoreData.HeadlineButton button : theItem.itemButton) {

                LinearLayout buttonContainer = (LinearLayout) inflate.inflate(R.layout.card_schedule_new_button, buttonsContainer, false);

                // Zero width with weight 1 shares the row equally among buttons, with 15dp of
                // margin on each side.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lparams.setMargins(UiUtils.dpToPixels(15), 0, UiUtils.dpToPixels(15), 0);
                buttonContainer.setLayoutParams(lparams);

                TextView titleTxt = buttonContainer.findViewById(R.id.card_schedule_new_button_title);
                ImageView imgColor = buttonContainer.findViewById(R.id.card_schedule_new_button_image);
                View separator = buttonContainer.findViewById(R.id.card_schedule_new_button_separator);
                ViewGroup buttonHolder = buttonContainer.findViewById(R.id.card_schedule_new_button_holder);
                separator.setVisibility(View.GONE);

                // Three layouts: image only; title only, with 10dp padding; or image and title
                // together for any other combination.
                if (!TextUtils.isEmpty(button.ImageURL) && TextUtils.isEmpty(button.title)) {
                    imgColor.setVisibility(View.VISIBLE);
                    titleTxt.setVisibility(View.GONE);
                    Picasso.get().load(button.ImageURL).into(imgColor);

                } else if (TextUtils.isEmpty(button.ImageURL) && !TextUtils.isEmpty(button.title)) {
                    imgColor.setVisibility(View.GONE);
                    titleTxt.setVisibility(View.VISIBLE);
                    titleTxt.setText(button.title);
                    titleTxt.setTextColor(ContextCompat.getColor(this, R.color.cards_primary_text_color));
                    buttonHolder.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10));
                } else {
                    imgColor.setVisibility(View.VISIBLE);
                    titleTxt.setVisibility(View.VISIBLE);
                    titleTxt.setText(button.title);
                    titleTxt.setTextColor(ContextCompat.getColor(this, R.color.cards_primary_text_color));
                    Picasso.get().load(button.ImageURL).into(imgColor);
                    buttonHolder.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10));
                }

                // Links the resolver recognises are turned into an intent without launching, then
                // started here. Any other URL is opened with a plain ACTION_VIEW.
                buttonHolder.setOnClickListener(v -> {
                    if (button.ycUrl.isYCLink()) {
                        startActivity(YCUrlResolver.get().resolveUrl(button.ycUrl, this, URLResolver.LaunchType.DO_NOT_LAUNCH));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.ycUrl.toStringUrl())));
                    }
                });

                // Each button gets a rectangle with a 1dp border in the card border colour, filled
                // with the card background colour.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(UiUtils.dpToPixels(1), ContextCompat.getColor(this, R.color.card_border_color));
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.cards_BG_color));
                buttonHolder.setBackground(gradientDrawable);

                buttonsContainer.addView(buttonContainer);
            }

        }
        else
        {
            buttonsContainer.setVisibility(View.GONE);
        }

        // Each game type shows its own set of views. Views a case does not mention keep the
        // visibility from the layout. FINAL and BYE use INVISIBLE for radio, so the space stays
        // reserved. CURRENT shows live quarter and clock with scores; SCHEDULED shows records and
        // start time.
        switch(theItem.type){
            case CURRENT:
                radioTxt.setVisibility(View.VISIBLE);
                tvTxt.setVisibility(View.VISIBLE);
                teamsTxt.setVisibility(View.VISIBLE);
                awayTeamRecordTxt.setVisibility(View.GONE);
                homeTeamRecordTxt.setVisibility(View.GONE);
                awayTeamScoreTxt.setVisibility(View.VISIBLE);
                homeTeamScoreTxt.setVisibility(View.VISIBLE);
                finalIndicatorTxt.setVisibility(View.GONE);
                venueTxt.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.VISIBLE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                timeTxt.setVisibility(View.GONE);
                break;
            case SCHEDULED:
                radioTxt.setVisibility(View.VISIBLE);
                tvTxt.setVisibility(View.VISIBLE);
                awayTeamScoreTxt.setVisibility(View.GONE);
                homeTeamScoreTxt.setVisibility(View.GONE);
                awayTeamRecordTxt.setVisibility(View.VISIBLE);
                homeTeamRecordTxt.setVisibility(View.VISIBLE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                teamsTxt.setVisibility(View.VISIBLE);
                venueTxt.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.GONE);
                timeTxt.setVisibility(View.VISIBLE);
                break;
            case FINAL:
                radioTxt.setVisibility(View.INVISIBLE);
                tvTxt.setVisibility(View.VISIBLE);
                awayTeamRecordTxt.setVisibility(View.GONE);
                homeTeamRecordTxt.setVisibility(View.GONE);
                awayTeamScoreTxt.setVisibility(View.VISIBLE);
                homeTeamScoreTxt.setVisibility(View.VISIBLE);
                finalIndicatorTxt.setVisibility(View.VISIBLE);
                venueTxt.setVisibility(View.VISIBLE);
                teamsTxt.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.GONE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                timeTxt.setVisibility(View.GONE);
                break;
            case BYE:
                byeWeekContainer.setVisibility(View.VISIBLE);
                nonByeWeekContainer.setVisibility(View.GONE);
                tvTxt.setVisibility(View.VISIBLE);
                radioTxt.setVisibility(View.INVISIBLE);
                dateTxt.setVisibility(View.GONE);
                timeTxt.setVisibility(View.GONE);
                break;
        }


        ((AnalyticsReportingCardView)cardContainer).addOnClickAction(
                (v->
                {
                    // A card whose data carries a non-empty clickthrough URL resolves that URL.
                    // Otherwise the card opens the stats screen for this game's id.
                    if (theItem.getCardData()!=null && !theItem.getCardData().getClickthroughURL().isEmpty())
                    {
                        startActivity(YCUrlResolver.get().resolveUrl( new YCUrl(theItem.getCardData().getClickthroughURL()), this, URLResolver.LaunchType.DO_NOT_LAUNCH) );
                    }
                    else
                    {
                        final Intent intent = new Intent(this, GameStatsTabActivity.class);
                        intent.putExtra("Game stats tab activity extra selected type", 0);
                        intent.putExtra(YinzMenuActivity.EXTRA_ID, theItem.id);
                        startActivity(intent);
                    }
                })
        );
    }
}
