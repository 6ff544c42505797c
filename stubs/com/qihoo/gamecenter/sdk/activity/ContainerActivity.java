package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game SDK: the screen that shows login, relogin, pay and quit. A plain
 * Activity; whoever plays the screen answers through the callback that Matrix keeps.
 */
public class ContainerActivity extends Activity {
}
