package com.lge.bioitplatform.sdservice.service.common;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {

        }

        public static final int app_name = 2131820633;
        public static final int lgaccount_phone_private_key;
        public static final int lgaccount_phone_public_key;
        public static final int wlgaccount_watch_private_key;
        public static final int wlgaccount_watch_public_key;


        static {
            lgaccount_phone_private_key = 2131820819;
            lgaccount_phone_public_key = 2131820820;

            wlgaccount_watch_private_key = 2131821442;
            wlgaccount_watch_public_key = 2131821443;
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2131232082;
    }
}
