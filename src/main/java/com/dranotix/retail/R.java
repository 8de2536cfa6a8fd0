package com.dranotix.retail;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int tm_ok = 2131954819;
        public static final int tm_share_via = 2131954844;
        public static final int tm_done = 2131954785;
        public static final int tm_release_tickets_message = 2131954839;
        public static final int tm_sorry = 2131954846;
        public static final int tm_purchase_start_date_with_tba = 2131954832;
        public static final int tm_purchase_multiple_dates = 2131954831;
        public static final int tm_purchase_default_date = 2131954825;
        public static final int tm_timer_dialog_message = 2131954858;
        public static final int tm_purchase_menu_item_favorite = 2131954828;
        public static final int tm_purchase_menu_item_share = 2131954830;
        public static final int tm_back = 2131954766;
        public static final int tm_timed_entry_format = 2131954857;
        public static final int tm_cancel = 2131954770;
        public static final int tm_purchase_date_parse = 2131954824;
        public static final int tm_release_tickets = 2131954838;
        public static final int tm_purchase_menu_item_calendar = 2131954827;
        public static final int app_tm_modern_accounts_scheme = 2131952356;
        public static final int tm_purchase_tba = 2131954835;
        public static final int tm_purchase_empty = 2131954826;
        public static final int tm_purchase_streaming_date = 2131954833;
        public static final int tm_purchase_menu_item_info = 2131954829;
        public static final int tm_ticket_selection_error = 2131954855;
        public static final int tm_purchase_subtitle = 2131954834;

        private string() {
        }
    }

    public static final class id {
        public static final int fav_icon = 2131363714;
        public static final int navigationView = 2131364827;
        public static final int webView = 2131366905;
        public static final int progressBar = 2131365260;
        public static final int timer = 2131366670;
        public static final int toolbar = 2131366692;
        public static final int title = 2131366671;
        public static final int subtitle = 2131365963;
        public static final int purchase_menu_item_info = 2131365270;
        public static final int purchase_menu_item_share = 2131365271;
        public static final int purchase_menu_item_calendar = 2131365268;
        public static final int purchase_menu_item_favorite = 2131365269;
        public static final int scrollView = 2131365639;

        private id() {
        }
    }

    public static final class layout {
        public static final int tm_toolbar = 2131559667;
        public static final int menu_item_fav_badge = 2131559195;
        public static final int menu_item_info_badge = 2131559196;
        public static final int fragment_tm_checkout = 2131558979;
        public static final int fragment_tm_purchase = 2131558980;
        public static final int menu_item_calendar_badge = 2131559194;

        private layout() {
        }
    }

    public static final class menu {
        public static final int tm_purchase_menu = 2131689483;

        private menu() {
        }
    }

    public static final class drawable {
        public static final int menu_fav_heart_magenta = 2131232191;
        public static final int fav_heart_white = 2131231278;
        public static final int tm_icon_share = 2131232679;
        public static final int outline_date_range_white_24 = 2131232331;
        public static final int calendar_icon = 2131231001;
        public static final int ic_arrow_back_white_24dp = 2131231353;
        public static final int info_white = 2131232014;
        public static final int outline_info_white_24 = 2131232332;

        private drawable() {
        }
    }

    public static final class color {
        public static final int teal_200 = 2131100713;
        public static final int teal_700 = 2131100714;
        public static final int purple_200 = 2131100660;
        public static final int purple_700 = 2131100662;
        public static final int purple_500 = 2131100661;
        public static final int black = 2131099709;
        public static final int white = 2131100832;
        public static final int translucent = 2131100820;

        private color() {
        }
    }

    public static final class style {
        public static final int ThemeOverlay_App_Toolbar = 2132018006;
        public static final int TmToolbarCartTimerStyle = 2132018133;
        public static final int Widget_App_Toolbar = 2132018152;
        public static final int AppTheme = 2132017165;
        public static final int TmToolbarSubTitleStyle = 2132018134;
        public static final int Theme_TicketmasterMarketplace = 2132018003;
        public static final int TmToolbarTitleStyle = 2132018135;
        public static final int NoActionBar = 2132017567;

        private style() {
        }
    }
}
