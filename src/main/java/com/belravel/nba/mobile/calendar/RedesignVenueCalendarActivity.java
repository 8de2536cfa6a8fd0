/*
 * Shows a month grid of a venue's events and games, with a list of the selected day's events below
 * it and a title-bar button that subscribes the device calendar to the schedule. The loading base
 * class fetches a node that loadWithNode parses into data. populate then moves to a month with
 * events, redraws the days and picks a first day. CalendarView calls getDay for each cell and
 * selectDay when a day is chosen, which fills the RecyclerView adapter. data stays null until
 * loading finishes, and getDay, selectDay and the swipe listener return early until then. onClick
 * routes each tapped view either to month paging, the calendar subscription flow, or another
 * screen chosen by app-type flags.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.events.VenueCalendarData;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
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
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class RedesignVenueCalendarActivity extends LoadingActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback, RedesignCalendarRecyclerViewAdapter.OnItemClickListener {

    /**
     * Intent extra keys. EXTRA_TEAM carries a serializable Team that onCreate reads. The two color
     * keys are optional int extras; when one is absent, onCreate uses a color resource instead.
     */
    public static final String EXTRA_TEAM = "CalendarActivity team data";
    public static final String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
    public static final String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";

    /**
     * Both month buttons start disabled in populateViews and are enabled in populate, after data
     * has loaded.
     */
    protected View buttonIncrementMonth;
    protected View buttonDecrementMonth;

    protected ScrollView scrollView;

    protected CalendarView calendar;
    protected TextView selectedMonth;

    /**
     * onClick casts the tag of each of these two views to ScheduleGame, so any code that assigns
     * them must also tag them with one.
     */
    protected View watchButton;
    protected FontButton button;

    protected View calDownloadButton;
    protected View listViewSwitchButton;
    protected View titlebar_logo;

    protected ImageView imageButton;
    protected RecyclerView recyclerView;

    /**
     * Cell size in pixels, set in onCreate from the display size and read by getDay. For example,
     * a display 1080 pixels wide gives (int)(1080 / 7.F) = 154.
     */
    protected int CAL_CELL_WIDTH = 0;
    protected int CAL_CELL_HEIGHT = 0;

    protected SimpleDateFormat monthNameFormat;
    protected SimpleDateFormat detailDateFormat;

    /**
     * Holds the parsed schedule. It is null until loadWithNode runs, and each load replaces it
     * with a new object.
     */
    protected VenueCalendarData data;
    /**
     * Makes populate select a first day only once. It is cleared only when a day was actually
     * selected, so a load with no events leaves it true for the next populate.
     */
    protected boolean firstLoad = true;

    private Team team;

    private Context context;

    RedesignCalendarRecyclerViewAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    protected VenueCalendarData venueCalendarData;

    int primaryColor;

    int secondaryColor;

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_GET_ACCOUNTS = 1;
    private static final int REQUEST_WRITE_CALENDAR = 2;
    private static final int REQUEST_READ_CALENDAR = 3;


    protected int getAnalyticsMajorResource() { return R.string.analytics_res_major_calendar; }

    @Override
    protected String getLoadingId() {
        // Returns an empty id when no team extra was supplied. onCreate reads team from the intent
        // before super.onCreate runs.
        if (team == null)
            return "";
        else
            return team.id;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENEU_CALENDAR;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Builds a new VenueCalendarData from the fetched node and replaces any earlier data.
        // populate and getDay read this object afterwards.
        data = new VenueCalendarData(node);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //retrieve the team
        team = (Team)getIntent().getSerializableExtra(EXTRA_TEAM);

        //retrieve primary and secondary colors
        if (getIntent().hasExtra(PRIMARY_OPTIONAL)) {
            // hasExtra is checked first, so the default in getIntExtra matters only when the extra
            // exists but does not hold an int.
            primaryColor = getIntent().getIntExtra(PRIMARY_OPTIONAL, Color.BLACK);
        } else {
            primaryColor = ContextCompat.getColor(this, R.color.cal_primary);
        }
        if (getIntent().hasExtra(SECONDARY_OPTIONAL)) {
            secondaryColor = getIntent().getIntExtra(SECONDARY_OPTIONAL, Color.WHITE);
        } else {
            secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);
        }

        // Both formats follow the device locale. The month header shows the full month name and a
        // four-digit year.
        monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

        // On a tablet in landscape, both cell sizes come from the display height, so seven columns
        // fit the shorter side. For example, a height of 1200 gives cells 171 wide and 150 high.
        // Otherwise the width is the display width / 7 and the height is the display height / 7.
        if(Config.isTABLET && isLandscapeOrientation())
        {
            CAL_CELL_WIDTH = (int)(Config.DISPLAY_HEIGHT / 7.F);
            CAL_CELL_HEIGHT = (int)(Config.DISPLAY_HEIGHT / 8.F);
        }
        else
        {
            CAL_CELL_WIDTH = (int)(Config.DISPLAY_WIDTH / 7.F);
            CAL_CELL_HEIGHT = (int)(Config.DISPLAY_HEIGHT / 7.F);
        }

        // Every field above is set before super.onCreate, so each one has its value when the base
        // class runs.
        super.onCreate(savedInstanceState);

        // Passes creation to the application object only when it implements the lifecycle-callback
        // interface. The same pattern is used for back press, configuration changes and activity
        // results further down.
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void populateViews() {
        // Inflates the layout and binds the calendar, the month header, the paging buttons and the
        // event list.
        setContentView(R.layout.redesign_calendar_activity);

        this.scrollView = findViewById(R.id.scroll_view);

        calendar = findViewById(R.id.calendar_calendar);
        if (calendar != null) {
            // This activity registers itself as the listener, the click handler and the cell
            // adapter, so CalendarView calls back into onMonthChanged, onCalendarClick, getDay and
            // selectDay.
            calendar.setOnCalendarChangeListener(this);
            calendar.setOnCalendarClickListener(this);
            calendar.setCalendarAdapter(this);
            calendar.setOnSwipeListener(new OnSwipeListener() {

                @Override
                public void onSwipe(int direction) {
                    // Direction 0 moves forward and 1 moves back; a swipe only moves toward a
                    // month that still holds events, so paging stops at the first and last event
                    // months. Before the schedule has loaded there is nothing to page through.
                    if(data == null) {
                        return;
                    }
                    if(data.hasEventAfterMonth(calendar.getCurrentMonth()) && direction == OnSwipeListener.FORWARD) {
                        calendar.incrementMonth();
                    }

                    if(data.hasEventBeforeMonth(calendar.getCurrentMonth()) && direction == OnSwipeListener.BACK) {
                        calendar.decrementMonth();
                    }
                }
            });

            // requestDisallowInterceptTouchEvent stops the enclosing ScrollView from taking over a
            // horizontal swipe on the grid. Returning false lets the calendar still handle the
            // touch itself.
            calendar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //keep the parent from intercepting touches on the calendar
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        //let the parent intercept touches again once the scrollview is touched
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves normal scrolling in place. This call only clears the
                // disallow flag that the calendar's touch listener set.
                findViewById(R.id.calendar_calendar).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        //Instantiate the calendar headers
        selectedMonth = findViewById(R.id.redesign_calendar_month);

        buttonDecrementMonth = findViewById(R.id.redesign_calendar_decrement_month_button);
        buttonDecrementMonth.setOnClickListener(this);
        // Paging is turned off here because data is not loaded yet. populate turns it back on.
        buttonDecrementMonth.setEnabled(false);

        buttonIncrementMonth = findViewById(R.id.redesign_calendar_increment_month_button);
        buttonIncrementMonth.setOnClickListener(this);
        buttonIncrementMonth.setEnabled(false);

        //set up recycler view and set the layout manager
        adapter = new RedesignCalendarRecyclerViewAdapter();
        recyclerView = findViewById(R.id.redesign_calendar_recycler_view);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void populateTitlebar() {
        // Inflates the custom title bar with titlebar as the parent for layout params but without
        // attaching it. The bar's existing children are then replaced with it.
        // super.populateTitlebar runs only after the logo and the download button are wired.
        View titleBarView = inflate.inflate(R.layout.redesign_calendar_titlebar, titlebar, false);

        titlebar.removeAllViews();
        titlebar.addView(titleBarView);

        titlebar_logo = titleBarView.findViewById(R.id.redesign_calendar_logo);
        // Picasso loads the logo image from a remote URL into the title-bar ImageView without
        // blocking.
        Picasso.get().load("https://resources.example/images/titlebar/titlebar_logo_venue.png").into((ImageView) titlebar_logo);
        titlebar_logo.setVisibility(View.VISIBLE);

        calDownloadButton = (titleBarView).findViewById(R.id.titlebar_download_button);
        // The button subscribes the device calendar to the venue's events (onClick).
        calDownloadButton.setOnClickListener(this);
        calDownloadButton.setVisibility(View.VISIBLE);

        super.populateTitlebar();
    }

    @Override
    protected void populate() {
        //If the selected month has no events and there is a future event go there first
        selectNextMonthWithGame();

        // Cells drawn before the load came back got null from getDay. Invalidating makes
        // CalendarView ask for every day again now that data exists.
        calendar.invalidateDays();
        buttonIncrementMonth.setEnabled(true);
        buttonDecrementMonth.setEnabled(true);

        DLog.v("In populate of CalendarActivity");

        // The first selection prefers the next future event and falls back to the latest event. If
        // neither exists, no day is selected and firstLoad stays true.
        if(firstLoad && data.getNextFutureEvent() != null) {
            calendar.selectDay(data.getNextFutureEvent().date_cal);
            firstLoad = false;
        } else if(firstLoad && data.getLatestEvent() != null) {
            calendar.selectDay(data.getLatestEvent().date_cal);
            firstLoad = false;
        }
    }

    @Override
    public View getDay(GregorianCalendar gc, boolean inMonth, boolean selected, boolean today) {
        // Returns no cell while the schedule has not loaded. populate redraws the cells later
        // through invalidateDays.
        if(this.data == null) {
            return null;
        }

        // The cell is inflated without a parent, so layout params from the XML root are not
        // applied. That is why they are set explicitly just below.
        View dayHolder = inflate.inflate(R.layout.redesign_calendar_day, null);

        // Tablet cells use the computed width and height. Phone cells use the width for both
        // sides, so they are square; for example, 154 by 154 on a display 1080 pixels wide.
        if(Config.isTABLET) {
            dayHolder.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT));
        } else {
            dayHolder.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH));
        }

        TextView dateText = dayHolder.findViewById(R.id.redesign_day_date_text);
        TextView homeAwayText = dayHolder.findViewById(R.id.redesign_day_home_away_text);
        ImageView opponentLogo = dayHolder.findViewById(R.id.redesign_day_opp_logo);
        ViewGroup headerContainer = dayHolder.findViewById(R.id.redesign_day_header_container);
        ImageView selectedImage = dayHolder.findViewById(R.id.calendar_day_selected);
        // Events are keyed by EventDate, so the same key is built from gc for both the lookup and
        // the fetch.
        Event.EventDate date = new Event.EventDate(gc);
        boolean gameOnThisDay = data.containsKey(date);
        ArrayList<VenueEvent> gameList = data.get(date);

        // Days outside the shown month become INVISIBLE rather than GONE, so they keep their space
        // and the grid stays aligned.
        if(inMonth) {
            dateText.setText(gc.get(GregorianCalendar.DAY_OF_MONTH)+"");
        } else {
            dayHolder.setVisibility(View.INVISIBLE);
        }

        // The selected and today markers are separate views in the cell, and each one is shown or
        // hidden here on every draw.
        format.setViewVisibility(dayHolder, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(dayHolder, R.id.calendar_day_today, today ? View.VISIBLE   : View.INVISIBLE);

        // Only the first event of the day sets the cell's colors, and the cell is tagged with that
        // VenueEvent. A day with no events is tagged with the string BYE instead.
        if(gameOnThisDay) {
            VenueEvent game = gameList.get(0);
            dayHolder.setTag(game);

            // A general EVENT uses the venue's secondary color and the event icon. Games are
            // colored by home or away, and the HOME or AWAY label is set only in those two
            // branches.
            if(game.type.equals(VenueEvent.Type.EVENT)) {
                headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.team_secondary_venue));
                dateText.setTextColor(Color.WHITE);
                homeAwayText.setTextColor(Color.WHITE);
                selectedImage.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.team_secondary_venue)));

                Picasso.get().load(R.drawable.event_icon).into(opponentLogo);
                opponentLogo.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.team_secondary_venue)));
            } else {
                // Home games use the home background with white text. Away games use the team
                // secondary color with black text and load the event icon as the logo.
                if (game.is_home) {
                    headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.calendar_home_bg));
                    dateText.setTextColor(Color.WHITE);
                    homeAwayText.setText("HOME");
                    homeAwayText.setTextColor(Color.WHITE);
                    selectedImage.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.calendar_home_bg)));

                } else {
                    headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.team_secondary));
                    dateText.setTextColor(Color.BLACK);
                    homeAwayText.setText("AWAY");
                    homeAwayText.setTextColor(Color.BLACK);
                    selectedImage.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.team_secondary)));

                    Picasso.get().load(R.drawable.event_icon).into(opponentLogo);
                }
            }

        } else {
            dayHolder.setTag("BYE");
        }
        return dayHolder;
    }

    @Override
    public void onCalendarClick(CalendarView view, GregorianCalendar gc) {
        //do nothing
    }

    @Override
    public void selectDay(GregorianCalendar day) {
        // Nothing is listed before the schedule has loaded.
        if(this.data == null) {
            return;
        }

        // Copies the day's events into a new list before handing it to the adapter. The adapter is
        // updated only when the list is not empty, so choosing an empty day keeps the previous
        // day's events on screen.
        List<VenueEvent> gameList = new ArrayList<>();

        for(VenueEvent g : data.get(day)){
            gameList.add(g);
        }

        if(!gameList.isEmpty()) {
            adapter.setData(gameList);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(VenueEvent given) {
        //do nothing
    }

    /**
     * Reads a score from the first space-separated token. That token is split on a hyphen, and the
     * two parts are returned only when there are exactly two. For example, "102-98 W" gives 102
     * and 98, while "W 102-98" gives two empty strings because its first token is "W". A null
     * input also gives two empty strings.
     */
    private String[] parseGameResults(String results) {
        String[] result = { "", "" };

        if(results != null) {
            String[] parts = results.split(" ")[0].split("-");
            if(parts.length == 2) {
                result[0] = parts[0];
                result[1] = parts[1];
            }
        }

        return result;
    }

    /**
     * Called by CalendarView whenever the shown month changes, including moves made by setMonth,
     * incrementMonth and decrementMonth. It keeps the header text in step with the grid.
     */
    public void onMonthChanged(CalendarView calendar, GregorianCalendar gc) {
        String month = monthNameFormat.format(gc.getTime());

        if(selectedMonth != null) {
            selectedMonth.setText(month);
        }
    }

    /**
     * The checks run in order, and the first match wins. A month button with no event in its
     * direction matches nothing. super.onClick runs at the end for every click except the
     * download-URL case, which returns before reaching it.
     */
    @Override
    public void onClick(View v) {
        // data is not null-checked here. These buttons are enabled only in populate, which reads
        // data itself, so data is set by the time they can be clicked.
        if(v.equals(buttonDecrementMonth) && data.hasEventBeforeMonth(calendar.getCurrentMonth())) {
            calendar.decrementMonth();
        } else if(v.equals(buttonIncrementMonth) && data.hasEventAfterMonth(calendar.getCurrentMonth())) {
            calendar.incrementMonth();
        } else if(calDownloadButton != null && v.equals(calDownloadButton)) {
            // A server-provided download URL takes priority; the local calendar sync runs only
            // when that URL is null or empty, or the schedule has not loaded yet.
            if(data != null && !TextUtils.isEmpty(data.scheduleDownloadUrl)) {
                YCUrlResolver.get().resolveUrl(data.scheduleDownloadUrl, v.getContext());
                return;
            } else {
                addToCalendar();
            }
        } else if(watchButton != null && v.equals(watchButton)) {
            // Plays only the first media item, and does nothing when the list is null or empty.
            ScheduleGame game = (ScheduleGame) watchButton.getTag();

            if(game.mediaList != null && !game.mediaList.isEmpty()) {
                MediaActivity.playMediaItem(this, game.mediaList.get(0), getResources().getString(R.string.analytics_res_major_video_vod));
            }

        } else if(button != null && v.equals(button)) {
            ScheduleGame game = (ScheduleGame) button.getTag();

            // A FINAL game opens a stats or box-score screen chosen by app-type flags, tested in
            // order with the first true flag winning. The flag branch that tests disable_boxscore
            // falls through to the later flags when that field is true.
            if(game.type == ScheduleGame.Type.FINAL) {
                Intent intent = null;
                if(Config.isNHLApp() || Config.isAHLApp()) {
                    intent = new Intent(this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
                } else if(Config.isNCAAApp() && !game.disable_boxscore) {
                    intent = new Intent(this, NCAABoxScoreActivity.class);
                    intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
                } else if(Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                    intent = new Intent(this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                } else {
                    intent = new Intent(this, BoxScoreActivity.class);
                }

                super.startActivity(intent);
            } else {
                // A game that is not FINAL opens its tickets link. A link that YCUrl reports as
                // isYCLink is resolved inside the app. Any other link opens in WebActivity with
                // the URL, an upper-cased label, and analytics keys that use the game id.
                // Locale.US keeps the upper-casing independent of the device locale.
                YCUrl link = new YCUrl(game.tickets_url);
                if(link.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(link, this);
                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra(YinzMenuActivity.EXTRA_URL, game.tickets_url);
                    intent.putExtra(YinzMenuActivity.EXTRA_TITLE, game.tickets_label.toUpperCase(Locale.US));
                    intent.putExtra(YinzMenuActivity.EXTRA_MAJOR_RES, getResources().getString(R.string.analytics_res_major_tickets));
                    intent.putExtra(YinzMenuActivity.EXTRA_MINOR_RES, game.id);

                    if(BelravelAccountManager.isUserAuthenticated()) {
                        BelravelAccountManager.getUserEmail();
                    }

                    super.startActivity(intent);
                }
            }

        } else if(v.getTag() instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) v.getTag();

            Intent intent = null;
            if(Config.isNHLApp()|| Config.isAHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if(Config.isNCAAApp()) {
                intent = new Intent(this, NCAABoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if(Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp()|| Config.isNHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            }

            super.startActivity(intent);
        } else if(v.getTag() instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame)v.getTag();

            Intent intent = null;
            if(Config.isNHLApp()|| Config.isAHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if(Config.isNCAAApp()) {
                intent = new Intent(this, NCAABoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else if(Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp()|| Config.isNHLApp()) {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            } else {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);
            }

            super.startActivity(intent);
        }

        super.onClick(v);
    }


    /**
     * Subscribes the device calendar to the schedule. It first needs a sync account and loaded
     * data. Then READ_CALENDAR and WRITE_CALENDAR are checked one at a time; for each missing
     * permission it asks for it and returns. After that, the user confirms in a popup and the sync
     * runs.
     */
    private void addToCalendar() {
        try {
            final Account account = getSyncAccount();
            if (account != null && data != null) {
                // Recorded before the popup, so View Events opens the calendar at the moment of
                // the tap, not at the end of the sync.
                final long now = System.currentTimeMillis();

                //check permissions
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CALENDAR }, REQUEST_READ_CALENDAR);
                    return;
                }

                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
                    return;
                }

                // actionPopup takes each action followed by its label: the first Runnable runs for
                // Subscribe and the empty one for Cancel.
                Popup.actionPopup(this, "", "Subscribe to the calendar \"SDFNSDF\"?", new Runnable() {
                    @Override
                    public void run() {
                        //show loading screen
                        RedesignVenueCalendarActivity.this.postShowSpinner();
                        // The button stays disabled while a sync runs, so a second tap cannot
                        // start another sync. The completion listener re-enables it.
                        calDownloadButton.setEnabled(false);

                        //sync calendar and schedule changes
                        CalendarUpdateSyncAdapter.updateCalendar(RedesignVenueCalendarActivity.this, account, new CalendarSyncListener() {
                            @Override
                            public void onCalendarSyncComplete(boolean success) {
                                //hide loading screen
                                RedesignVenueCalendarActivity.this.postHideSpinner();

                                // The re-enable runs through runOnUiThread, so the view is changed
                                // on the UI thread whichever thread delivers the callback.
                                RedesignVenueCalendarActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        calDownloadButton.setEnabled(true);
                                    }
                                });

                                //show a popup message to indicate what happened
                                if (success) {
                                    Popup.actionPopup(RedesignVenueCalendarActivity.this, "", "The calendar SDFNSDF has been added", new Runnable() {
                                        @Override
                                        public void run() {
                                            // Appending the time path and the millisecond
                                            // timestamp to CalendarContract.CONTENT_URI gives the
                                            // provider URI that ACTION_VIEW opens at that moment.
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

                                    //enable the recurring update schedule
                                    ComponentName receiver = new ComponentName(RedesignVenueCalendarActivity.this, CalendarUpdateSyncReceiver.class);
                                    PackageManager pm = RedesignVenueCalendarActivity.this.getPackageManager();

                                    pm.setComponentEnabledSetting(receiver,
                                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                            PackageManager.DONT_KILL_APP);

                                    //enable sync on the new account
                                    ContentResolver.setSyncAutomatically(account, getPackageName() + ".provider", true);
                                    CalendarUpdateSyncReceiver.scheduleCalendarUpdates(RedesignVenueCalendarActivity.this);
                                } else {
                                    Popup.popup(RedesignVenueCalendarActivity.this, "Error", "There was an error adding games to your calendar");
                                }

                            }
                        }, 0L, true);
                    }
                }, "Subscribe", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, "Cancel");
            } else {
                // Logs which of the two preconditions failed. getSyncAccount may return null after
                // asking for GET_ACCOUNTS.
                DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (account == null) + ", DATA IS NULL " + (data == null));
            }
        } catch(Exception e) {
            DLog.e("Error adding games to calendar", e);
            Popup.popup(this, "Error", "There was an error adding games to your calendar");
        }
    }

    /**
     * First tries to add the sync account explicitly, with no password or user data, and returns
     * it when that succeeds. When adding fails, for example because the account already exists, it
     * looks the account up by type. That lookup needs GET_ACCOUNTS; without it the permission is
     * requested and null is returned. Otherwise the first account of the type is returned, or null
     * when there is none.
     */
    public Account getSyncAccount() {

        Account newAccount = new Account(
                getString(R.string.CALENDAR_SYNC_ACCOUNT), getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));

        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) getSystemService(ACCOUNT_SERVICE);

        /*
         * Add the account and account type, no password or user data.
         * If successful, return the Account object, otherwise look up an existing account of that type.
         */
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            return newAccount;
        }

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
            return null;
        }

        Account[] accounts = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        return (accounts.length > 0) ? accounts[0] : null;

    }

    /**
     * Each case reads only whether the first result was granted. No flow is restarted from here;
     * addToCalendar checks the permissions again the next time it runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //if the request is cancelled, the result arrays are empty, otherwise the result is the int.
        switch(requestCode) {
            case REQUEST_GET_ACCOUNTS :
                if(grantResults.length > 0) {
                    boolean result = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
                break;
            case REQUEST_WRITE_CALENDAR :
                if(grantResults.length > 0) {
                    boolean result = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
                break;
            case REQUEST_READ_CALENDAR :
                if(grantResults.length > 0) {
                    boolean result = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
                break;
        }
    }

    /**
     * These keys must match the extras WebActivity is given in onClick.
     */
    protected Intent getIntentForWebActivity() {
        return new Intent(this, WebActivity.class);
    }

    /**
     * Each of these returns the menu activity's extra key for one WebActivity field. They are
     * protected, so a subclass can return other keys.
     */
    protected String getIntentExtraUrlKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_URL;
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_TITLE;
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_MAJOR_RES;
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return YinzMenuActivity.EXTRA_MINOR_RES;
    }

    /**
     * If the current month has no events, move the calendar to the month of the next future event
     */
    protected boolean selectNextMonthWithGame() {
        // Moves the calendar only when the current month has no events and a future event exists.
        // For example, if the current month is empty and the next event falls in a later month,
        // the grid jumps there and true is returned. data must be non-null when this is called.
        if(!data.hasEventInCurrentMonth() && data.getNextFutureEvent() != null) {
            calendar.setMonth(data.getNextFutureEvent().date_cal);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onImageRetrieved(final String url, final Bitmap result, final Object tag) {
        // Places a downloaded logo into the left or right image of the detail row for a
        // ScheduleGame. The ternary is read as (neither the light logo nor the opponent logo) ?
        // home : !home. So a home game puts its other logo on the right and the opponent's logo on
        // the left. An away game does the opposite.
        if(tag instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) tag;
            View detailGroup = findViewById(R.id.calendar_detail_frame);
            if(detailGroup != null) {
                View row = detailGroup.findViewById(R.id.calendar_item_view);
                if(row != null && result != null) {
                    boolean isLightLogo = url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT));
                    int logoImageId = R.id.schedule_item_logo_left;
                    if(!isLightLogo && !url.equals(game.opponentLogoUrl) ? game.home : !game.home) {
                        logoImageId = R.id.schedule_item_logo_right;
                    }

                    format.formatImageView(row, logoImageId, result);
                    format.setViewVisibility(row, logoImageId, View.VISIBLE);
                } else {
                    DLog.v("row or image is null!");
                }
            } else {
                DLog.v("detailGroup is null!");
            }
        }
    }

    public String getAnalyticsMinorString() {


        // Uses the team id as the analytics minor string when this league flag is set and a team
        // id is present. Otherwise the base class supplies it.
        if(Config.isNBADLeagueApp() && team != null && team.id != null) {
            return team.id;
        } else {
            return super.getAnalyticsMinorString();
        }
    }

    @Override
    public void onBackPressed() {
        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            // When the application implements the callback interface, it may consume the back
            // press. The default back handling runs only when the callback returns false.
            if( !( (YinzLifecycleCallbacks) getApplicationContext() ).onBackPressed(this) ) {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ( (YinzLifecycleCallbacks) getApplicationContext() ).onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(getApplicationContext() instanceof YinzLifecycleCallbacks)
        {
            ( (YinzLifecycleCallbacks) getApplicationContext() ).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Fills a schedule card from a ScheduleGame. Its calendar parameter is a GameCalendarData,
     * which hides the CalendarView field of the same name inside this method. The view lookups
     * below assume the card layout holds every one of these ids.
     */
    private void updateGameInfo(ViewGroup parentView, ScheduleGame game, GameCalendarData calendar)
    {
        TextView teamNames = parentView.findViewById(R.id.card_schedule_new_team_names);
        TextView date = parentView.findViewById(R.id.card_schedule_new_date);
        TextView radio = parentView.findViewById(R.id.card_schedule_new_radio_info);
        TextView tv = parentView.findViewById(R.id.card_schedule_new_tv_info);
        TextView byeTeamName = parentView.findViewById(R.id.card_schedule_new_bye_week_text);
        TextView homeTeamRecord = parentView.findViewById(R.id.card_schedule_new_home_team_record);
        TextView awayTeamRecord = parentView.findViewById(R.id.card_schedule_new_away_team_record);
        TextView gameLive = parentView.findViewById(R.id.card_schedule_new_live_indicator);
        ImageView byeWeekLogo = parentView.findViewById(R.id.card_schedule_new_bye_week_logo);
        TextView finalIndicator = parentView.findViewById(R.id.card_schedule_new_final_indicator);
        TextView liveStateQuarter = parentView.findViewById(R.id.card_schedule_new_live_state_quarter);
        TextView liveStateTime = parentView.findViewById(R.id.card_schedule_new_live_state_clock);
        TextView homeTeamScore = parentView.findViewById(R.id.card_schedule_new_home_team_score);
        TextView awayTeamScore = parentView.findViewById(R.id.card_schedule_new_away_team_score);
        TextView venueTag = parentView.findViewById(R.id.card_schedule_new_venue);
        TextView byeRecord = parentView.findViewById(R.id.card_schedule_new_bye_week_record);
        ViewGroup buttonsContainer = parentView.findViewById(R.id.card_schedule_new_buttons_container);
        ViewGroup liveStateInfo = parentView.findViewById(R.id.card_schedule_new_live_state_info);
        ViewGroup byeWeekContainer = parentView.findViewById(R.id.card_schedule_new_bye_week_container);
        ViewGroup nonByeWeekContainer = parentView.findViewById(R.id.card_schedule_new_non_bye_week_container);
        ImageView homeTeamLogo = parentView.findViewById(R.id.card_schedule_new_home_team_logo);
        ImageView awayTeamLogo = parentView.findViewById(R.id.card_schedule_new_away_team_logo);

        String homeTeamName;
        String awayTeamName;
        String homeTeamRecordStr;
        String awayTeamRecordStr;
        String homeTeamTriCode;
        String awayTeamTriCode;

        // Puts this team and the opponent into the home or away slots. Names are tri-codes, so a
        // home game against code X reads "X @ " and then this team's code.
        if(game.home) {
            homeTeamName = calendar.team.triCode;
            awayTeamName = game.opponentTriCode;
            homeTeamRecordStr = calendar.team.record;
            awayTeamRecordStr = game.opponentRecord;
            homeTeamTriCode = calendar.team.triCode;
            awayTeamTriCode = game.opponentTriCode;
        } else {
            homeTeamName = game.opponentTriCode;
            awayTeamName = calendar.team.triCode;
            homeTeamRecordStr = game.opponentRecord;
            awayTeamRecordStr = calendar.team.record;
            homeTeamTriCode = game.opponentTriCode;
            awayTeamTriCode = calendar.team.triCode;
        }

        String homeUrl = LogoFactory.logoUrl(homeTeamTriCode, LogoFactory.BackgroundType.LIGHT);
        String awayUrl = LogoFactory.logoUrl(awayTeamTriCode, LogoFactory.BackgroundType.LIGHT);

        // A logo is requested only when LogoFactory returns a non-empty URL. noPlaceholder leaves
        // the current image in place until the new one arrives.
        if(homeUrl != null && !TextUtils.isEmpty(homeUrl)) {
            Picasso.get().load(homeUrl).noPlaceholder().into(homeTeamLogo);
        }

        if(awayUrl != null && !TextUtils.isEmpty(awayUrl)) {
            Picasso.get().load(awayUrl).noPlaceholder().into(awayTeamLogo);
        }

        if(!TextUtils.isEmpty(homeTeamName) && !TextUtils.isEmpty(awayTeamName)) {
            teamNames.setText(awayTeamName + " @ " + homeTeamName);
        }

        if(!TextUtils.isEmpty(homeTeamRecordStr)) {
            homeTeamRecord.setText(homeTeamRecordStr);
        }

        if(!TextUtils.isEmpty(awayTeamRecordStr)) {
            awayTeamRecord.setText(awayTeamRecordStr);
        }

        // These texts are set for every type. The visibility switch below decides which of them
        // show.
        date.setText(game.text_date);
        tv.setText(game.tv);
        radio.setText(game.radio);
        venueTag.setText(game.venue);
        liveStateQuarter.setText(game.quarterShortHand);
        liveStateTime.setText(game.clock);
        homeTeamScore.setText(game.homeScore);
        awayTeamScore.setText(game.awayScore);

        // A bye shows this team's logo and record from game.team. The record view is made visible
        // only when a record exists.
        if(game.type == ScheduleGame.Type.BYE) {
            String byeUrl = LogoFactory.logoUrl(game.team.triCode, LogoFactory.BackgroundType.LIGHT);
            if(byeUrl != null && !TextUtils.isEmpty(byeUrl)) {
                Picasso.get().load(LogoFactory.logoUrl(game.team.triCode, LogoFactory.BackgroundType.LIGHT).trim()).noPlaceholder().into(byeWeekLogo);
            }

            if(!TextUtils.isEmpty(game.team.record)) {
                byeRecord.setText(game.team.record);
                byeRecord.setVisibility(View.VISIBLE);
            }
        }

        // Buttons are cleared and rebuilt on every call, so filling a reused card does not stack
        // duplicates. Each button gets width 0 with weight 1, so all share the row equally; for
        // example, two buttons each take half the row less 15dp margins on each side.
        if(game.itemButton != null && game.itemButton.size() > 0) {
            buttonsContainer.removeAllViews();
            buttonsContainer.setVisibility(View.VISIBLE);

            float weight = 1f;

            for (BoxScoreData.HeadlineButton button : game.itemButton) {
                LinearLayout separatedButton = (LinearLayout) inflate.inflate(R.layout.card_schedule_new_button, buttonsContainer,false);

                LinearLayout.LayoutParams weightedLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
                weightedLP.setMargins(UiUtils.dpToPixels(15), 0, UiUtils.dpToPixels(15), 0);
                separatedButton.setLayoutParams(weightedLP);

                TextView title = separatedButton.findViewById(R.id.card_schedule_new_button_title);
                ImageView imageView = separatedButton.findViewById(R.id.card_schedule_new_button_image);
                View separator = separatedButton.findViewById(R.id.card_schedule_new_button_separator);
                ViewGroup holder = separatedButton.findViewById(R.id.card_schedule_new_button_holder);

                separator.setVisibility(View.GONE);

                // Chooses the content by which fields are filled: image only, title only, or both
                // in every other case.
                if (!TextUtils.isEmpty(button.ImageURL) && TextUtils.isEmpty(button.title)) {
                    imageView.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    Picasso.get().load(button.ImageURL).into(imageView);
                } else if (!TextUtils.isEmpty(button.title) && TextUtils.isEmpty(button.ImageURL)) {
                    imageView.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(button.title);
                    title.setTextColor(ContextCompat.getColor(this, R.color.cards_primary_text_color));
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(button.title);
                    title.setTextColor(ContextCompat.getColor(this, R.color.cards_primary_text_color));
                    Picasso.get().load(button.ImageURL).into(imageView);
                }

                // A YCUrl that isYCLink is resolved into an Intent without launching it, and that
                // Intent is then started. Any other URL opens with a plain ACTION_VIEW.
                holder.setOnClickListener((view) -> {
                    if (button.ycUrl.isYCLink()) {
                        startActivity(YCUrlResolver.get().resolveUrl(button.ycUrl, this, URLResolver.LaunchType.DO_NOT_LAUNCH));
                    }
                    else
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.ycUrl.toStringUrl())));
                    }

                });

                // Each button gets its own background: a rectangle with a 1dp border in the card
                // border color, filled with the card background color, and 10dp padding.
                GradientDrawable backgroundShape = new GradientDrawable();
                backgroundShape.setShape(GradientDrawable.RECTANGLE);
                backgroundShape.setStroke(UiUtils.dpToPixels(1), ContextCompat.getColor(this, R.color.card_border_color));
                backgroundShape.setColor(ContextCompat.getColor(this, R.color.cards_BG_color));
                holder.setBackground(backgroundShape);
                holder.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), UiUtils.dpToPixels(10));

                buttonsContainer.addView(separatedButton);
            }
        } else {
            buttonsContainer.setVisibility(View.GONE);
        }

        // Each case sets visibility only for the views it lists; unlisted views keep their earlier
        // state. BYE is the only case that changes date, which it hides.
        switch(game.type) {
            case CURRENT:
                radio.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                teamNames.setVisibility(View.VISIBLE);
                awayTeamRecord.setVisibility(View.GONE);
                homeTeamRecord.setVisibility(View.GONE);
                awayTeamScore.setVisibility(View.VISIBLE);
                homeTeamScore.setVisibility(View.VISIBLE);
                finalIndicator.setVisibility(View.GONE);
                venueTag.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.VISIBLE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                break;
            case FINAL:
                radio.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                awayTeamRecord.setVisibility(View.GONE);
                homeTeamRecord.setVisibility(View.GONE);
                awayTeamScore.setVisibility(View.VISIBLE);
                homeTeamScore.setVisibility(View.VISIBLE);
                finalIndicator.setVisibility(View.VISIBLE);
                venueTag.setVisibility(View.VISIBLE);
                teamNames.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.GONE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                break;
            case SCHEDULED:
                radio.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                awayTeamScore.setVisibility(View.GONE);
                homeTeamScore.setVisibility(View.GONE);
                awayTeamRecord.setVisibility(View.VISIBLE);
                homeTeamRecord.setVisibility(View.VISIBLE);
                byeWeekContainer.setVisibility(View.GONE);
                nonByeWeekContainer.setVisibility(View.VISIBLE);
                teamNames.setVisibility(View.VISIBLE);
                venueTag.setVisibility(View.VISIBLE);
                liveStateInfo.setVisibility(View.GONE);
                break;
            case BYE:
                byeWeekContainer.setVisibility(View.VISIBLE);
                nonByeWeekContainer.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                radio.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                break;
        }

        ((AnalyticsReportingCardView) parentView).addOnClickAction((view) -> {
            Intent intent = new Intent(this, GameStatsTabActivity.class);
            intent.putExtra("Game stats tab activity extra selected type", 0);
            intent.putExtra(YinzMenuActivity.EXTRA_ID, game.id);

            startActivity(intent);
        });
    }

}
