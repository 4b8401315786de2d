/*
 * Process-wide holder of one repeating countdown on a single Timer thread. startCountDown replaces
 * any running CountDownTask with a new one that fires at once and then every second. stop and
 * stopWithContinue cancel the task and report to the last listener through onStopped, passing the
 * continue flag. Each start resets the flag to false; setContinue or stopWithContinue sets it
 * before the callback. The task-changing methods are synchronized because the task itself calls
 * stop from the timer thread when it reaches zero.
 */
package com.zendevo.zendevo.module.lowpoweripc.countdown;

import com.zendevo.zendevo.api.log.Logger;

import java.util.Timer;

/**
 * Description: 计时器定时器
 */

public class CountDownManager {

    private static CountDownManager instance;

    private CountDownListener listener = null;

    private Timer timer;
    /**
     * Package-private; read by isContinue and handed to onStopped by stop.
     */
    boolean continueFlag = false;
    public CountDownTask countDownTask;

    private CountDownManager() {
        // One named Timer thread serves every countdown; cancelling a task leaves the Timer usable
        // for the next one.
        timer = new Timer("TimeCountDown");
        countDownTask = null;
    }

    public static CountDownManager getInstance() {
        if (instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    public boolean isContinue() {
        return continueFlag;
    }

    public void setContinue(boolean continueFlag) {
        this.continueFlag = continueFlag;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时
     *
     * @param listener 倒计时监听
     */
    public synchronized void startCountDown(CountDownListener listener) {
        // Removes cancelled tasks from the timer queue. A running task is cancelled and a new task
        // is created with the passed listener.
        timer.purge();
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        countDownTask = new CountDownTask(listener);
        this.listener = listener;
        setContinue(false);
        // A delay of 0 gives the first tick at once, so a fresh task reports 299 seconds (4:59)
        // straight away.
        timer.schedule(countDownTask, 0, 1000);
    }

    /**
     * @Description: 停止倒计时
     */

    public synchronized void stop() {
        if (countDownTask != null) {
            if (listener != null) {
                Logger.debug("", "stopTimerTask isContinue= 1 " + " " + continueFlag + " timerTask=" + (countDownTask == null));
                listener.onStopped(continueFlag);
            }
            countDownTask.cancel();
            // Clearing the reference makes a later stop a no-op, so onStopped is delivered once
            // per task.
            countDownTask = null;
        }
    }

    /**
     * @Description: 处于继续增加时间的距离点击确定停止倒计时
     */
    public synchronized void stopWithContinue(boolean isContinue) {
        setContinue(isContinue);
        if (countDownTask != null) {
            if (listener != null) {
                listener.onStopped(isContinue());
            }
            countDownTask.cancel();
            countDownTask = null;
        }
    }
}
