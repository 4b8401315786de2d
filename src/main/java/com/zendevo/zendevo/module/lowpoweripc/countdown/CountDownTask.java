package com.zendevo.zendevo.module.lowpoweripc.countdown;

import java.util.TimerTask;

/**
 * Description: 倒计时定时器
 */

public class CountDownTask extends TimerTask {

    /**
     * 剩余秒数
     */
    public long remainingSeconds = 300;

    /**
     * 警告秒数
     */
    private int warningSeconds = 10;

    /**
     * 倒计时监听
     */
    private CountDownListener listener;

    /**
     * 倒计时的第一次警告
     */
    private boolean warningPending = true;

    public CountDownTask(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Runs once per second on the manager's Timer. With the default 300 s, the first run reports
     * 4:59.
     */
    @Override
    public void run() {
        // Decrementing before reporting means 300 gives minute = (299 / 60) % 60 = 4 and second =
        // 299 % 60 = 59.
        remainingSeconds--;
        long minute = (remainingSeconds / 60) % 60;
        long second = (remainingSeconds) % 60;
        if (listener != null) {
            listener.onTick(minute, second);
        }
        // The last warningSeconds (10) of the final minute. onWarning fires once per task because
        // warningPending flips to false. Reaching 0 stops the countdown through the manager.
        if (minute == 0 && second <= warningSeconds) {

            if (warningPending) {
                listener.onWarning();// 只回调警告提示一次
                warningPending = false;
            }

            listener.onRemainingSeconds(second);// 一直回调计时的秒数
            if (second == 0) {
                CountDownManager.getInstance().stop();
            }
        }
    }
}
