/*
 * Plain JUnit timing tests of ResumeabelThread, counting callback runs in calls: a one-shot thread
 * calls back once and ends, a looping one makes no calls while paused and ends on stopThread, and
 * a resume that races the pause still wakes it.
 */
package org.cocos2dx.javascript.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class ResumeabelThreadTest {

    private final AtomicInteger calls = new AtomicInteger();

    /**
     * Polls every 50 ms for at most 100 rounds, about 5 s, before asserting.
     */
    private void waitForCalls(int count) throws InterruptedException {
        for (int i = 0; i < 100 && calls.get() < count; i++)
            Thread.sleep(50);
        assertTrue(calls.get() >= count);
    }

    @Test
    public void oneShotCallsBackOnceAndEnds() throws Exception {
        ResumeabelThread thread = new ResumeabelThread(1500, false, calls::incrementAndGet);
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(1, calls.get());
    }

    @Test
    public void loopHoldsWhilePausedAndEndsWhenStopped() throws Exception {
        ResumeabelThread thread = new ResumeabelThread(1000, calls::incrementAndGet);
        thread.start();
        waitForCalls(2);

        thread.pauseThread();
        // The first wait lets a call already under way land before the baseline; the second spans
        // over two 1000 ms periods.
        Thread.sleep(1200);
        int paused = calls.get();
        Thread.sleep(2500);
        assertEquals(paused, calls.get());

        thread.resumeThread();
        waitForCalls(paused + 1);
        thread.stopThread();
        thread.join(2500);
        assertFalse(thread.isAlive());
    }

    @Test
    public void resumeJustBeforeTheWaitIsNotLost() throws Exception {
        ResumeabelThread thread = new ResumeabelThread(1000, calls::incrementAndGet) {
            @Override
            public void onPause() {
                // resumeThread lands after the pause check and before the wait.
                resumeThread();
                super.onPause();
            }
        };
        // Daemon so a thread left waiting, if the resume is lost, cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        thread.pauseThread();
        waitForCalls(1);
        thread.stopThread();
    }
}
