// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (no served package).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
