package com.zendevo.zendevo.module.lowpoweripc.countdown;

/**
 * Description: 倒计时监听接口
 */

public interface CountDownListener {
    // Screens override either name of each callback: onTick, onRemainingSeconds, onStopped and
    // onWarning pass on to onCountDownTick, onCountDownSeconds, onCountDownFinish and
    // onCountDownStart.

    /**
     * 倒计时时回调
     *
     * @param minute 分钟
     * @param second 秒
     */
    default void onTick(long minute, long second) {
        onCountDownTick(minute, second);
    }

    /**
     * 返回剩余的时间
     *
     * @param remainingSeconds 剩余秒数
     */
    default void onRemainingSeconds(long remainingSeconds) {
        onCountDownSeconds(remainingSeconds);
    }

    /**
     * 停止倒计时后的回调方法
     *
     * @param isContinue 是否继续
     */
    default void onStopped(boolean isContinue) {
        onCountDownFinish(isContinue);
    }

    /**
     * @Description: 倒计时警告方法
     */
    default void onWarning() {
        onCountDownStart();
    }

    default void onCountDownTick(long minute, long second) {
    }

    default void onCountDownSeconds(long remainingSeconds) {
    }

    default void onCountDownFinish(boolean isContinue) {
    }

    default void onCountDownStart() {
    }
}
