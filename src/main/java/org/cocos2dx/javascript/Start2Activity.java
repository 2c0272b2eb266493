package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * The screen after the splash, where the game's cocos2d-x engine (not in this repo) runs.
 */
public class Start2Activity extends Activity {
}
