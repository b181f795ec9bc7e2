package com.google.android.gms.plus;

public final class R {

    public static final class drawable {

        public static final int ic_plusone_medium_off_client = 0x7f08016e;

        public static final int ic_plusone_small_off_client = 0x7f08016f;

        public static final int ic_plusone_standard_off_client = 0x7f080170;

        public static final int ic_plusone_tall_off_client = 0x7f080171;

        private drawable() {
            // Empty constructor
        }

    }

    private R() {
        // Empty constructor
    }

}
