/*
 * Runs a once-per-second tick loop that fires a callback after a set number of ticks, repeating
 * when loop is true or firing once otherwise. pauseThread and resumeThread block and release the
 * loop through a private monitor. stopThread ends the loop at the next tick check.
 */
package org.cocos2dx.javascript.utils;

public class ResumeabelThread extends  Thread{
    long millis = 10 * 1000;
    boolean isLoop;
    volatile boolean isStoped = false;
    long currentCount;
    long targetCount;
    private final Object object = new Object();
    private volatile boolean pause = false;
    private int Max = 0;
    ICallBack callback;

    public ResumeabelThread(long _millis, boolean loop, ICallBack _callback)
    {
        millis = _millis;
        isLoop = loop;
        currentCount = 0;
        // Whole seconds, rounded down. For example, 2500 ms gives 2 ticks (about 2 s), and 500 ms
        // gives 0, which is raised to 1.
        targetCount = millis/1000;
        if(targetCount<=0) targetCount = 1;
        callback = _callback;
    }

    public ResumeabelThread(long _millis, ICallBack _callback)
    {
        this(_millis, true, _callback);
    }

    @Override
    public void run() {
        while(true)
        {
            // onPause blocks until resumed, and continue then rechecks the flag before sleeping
            // again.
            if(pause)
            {
                onPause();
                continue;
            }

            try{
                Thread.sleep(1000);
                // A pause that arrives during the sleep skips counting that tick, and currentCount
                // keeps its value.
                if(pause)
                {
                    continue;
                }
                // The stop flag is only seen after a sleep, so stopping takes up to a second.
                // While paused, it is not seen until resumed.
                if(isStoped)
                {
                    break;
                }
                currentCount++;
                if(currentCount >= targetCount)
                {
                    currentCount = 0;
                    callback.Run();
                    if(!isLoop){
                        // A one-shot timer drops its callback and exits after the first firing.
                        callback = null;
                        break;
                    }
                }


            }catch (Exception e)
            {
                // Exceptions from the callback or from an interrupted sleep are printed, and the
                // loop carries on.
                e.printStackTrace();
            }
        }
    }




    public void pauseThread(){
        pause = true;
    }

    public void resumeThread(){
        pause = false;
        // The flag is cleared before notifying, so the woken waiter sees false and leaves its wait
        // loop.
        synchronized (object){
            object.notify();
        }
    }

    public void onPause(){
        synchronized (object){
            try{
                // The flag is checked under the lock. A resume that already cleared it means no
                // wait, and a spurious wakeup waits again.
                while(pause)
                    object.wait();
            }catch(InterruptedException e){
                // An interrupt ends the wait early. run then loops and calls onPause again if
                // still paused.
                e.printStackTrace();
            }
        }
    }



    public void stopThread()
    {
        isStoped = true;
    }
}
