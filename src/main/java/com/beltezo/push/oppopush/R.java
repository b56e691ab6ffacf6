package com.beltezo.push.oppopush;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886115;

        public static final int system_default_channel = 2131886467;

    }
}
