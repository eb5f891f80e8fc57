/*
 * Holds package-private integer request codes for the billing, sign-in, achievements and
 * leaderboard activities, each with a distinct value.
 */
package com.galdano.cocoon.songofwar;

public class ActivityRequestCode {
    static final int REQUEST_NAVER_IN_APP_BILLING = 13378;
    static final int REQUEST_GOOGLE_IN_APP_BILLING = 13278;
    static final int REQUEST_GOOGLE_PLUS_LOGIN = 13279;
    static final int REQUEST_ACHIEVEMENTS = 17820;
    static final int REQUEST_LEADERBOARD = 17821;
}
