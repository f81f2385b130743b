package org.cocos2dx.javascript.utils;

/**
 * Receives the outcome of a JSON fetch: the body text on success, or a bare failure signal.
 */
public interface DownloadJavaCallback {
    void OnComplete(String json);
    void OnFail();
}
