/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage (not served by the Maven registry): the
 * result of an SDK command, only passed to and logged by the app.
 */
package cn.jpush.android.api;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
