/*
 * A callback taking a string value, plus a setter for a CountDownTimer.
 */
package fast.live.cricketscore.listeners;

import android.os.CountDownTimer;

public interface TimerListener {
    void onValue(String value);
    void setTimer(CountDownTimer timer);
}
