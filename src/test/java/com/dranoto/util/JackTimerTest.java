/*
 * Checks JackTimer.isTimersUp per timer id and duration in milliseconds, on Robolectric's
 * SystemClock, whose sleep moves the clock forward without waiting.
 */
package com.dranoto.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JackTimer, which no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class JackTimerTest {
    @Test
    public void aTimerIsUpOnceItsDurationHasPassedAndThenStartsAgain() {
        assertTrue(JackTimer.isTimersUp(7, 500));
        // 499 ms is one short of the 500 ms duration, so timer 7 is not yet up while a fresh id 8
        // is.
        SystemClock.sleep(499);
        assertFalse(JackTimer.isTimersUp(7, 500));
        assertTrue(JackTimer.isTimersUp(8, 500));
        SystemClock.sleep(1);
        assertTrue(JackTimer.isTimersUp(7, 500));
        assertTrue(JackTimer.isTimersUp(7, 500));
        assertFalse(JackTimer.isTimersUp(7, 500));
        assertTrue(JackTimer.isTimersUp(7, 0));
    }
}
