package com.tencent.bugly.nativecrashreport;

public final class R {

    public static final class string {
        public static int app_name = 0x7f100039;

        private string() {
        }
    }

    private R() {
    }
}
