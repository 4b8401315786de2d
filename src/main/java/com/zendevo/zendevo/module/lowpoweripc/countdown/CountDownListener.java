package com.zendevo.zendevo.module.lowpoweripc.countdown;

/**
 * Description: 倒计时监听接口
 */

public interface CountDownListener {

    /**
     * 倒计时时回调
     *
     * @param minute 分钟
     * @param second 秒
     */
    void onTick(long minute, long second);

    /**
     * 返回剩余的时间
     *
     * @param remainingSeconds 剩余秒数
     */
    void onRemainingSeconds(long remainingSeconds);

    /**
     * 停止倒计时后的回调方法
     *
     * @param isContinue 是否继续
     */
    void onStopped(boolean isContinue);

    /**
     * @Description: 倒计时警告方法
     */
    void onWarning();
}
