package com.belravel.nativemedia;

public final class R {

    public static final class drawable {
        public static final int ycxrm_ic_launcher = 2131232804;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131952353;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017164;
        public static final int AppTheme = 2132017165;

        private style() {
        }
    }

    private R() {
    }
}
