package org.cocos2dx.javascript.utils;

/**
 * A no-argument action that the timer thread runs when its count is reached.
 */
public interface ICallBack {
    void Run();
}
