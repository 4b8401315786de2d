/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage (not served by the Maven registry): the
 * result of a tag/alias operation, only passed on by the app.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private String alias;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }
}
