package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. The engine's activity gives runOnGLThread.
 */
public class AppActivity extends Cocos2dxActivity {
}
