package device.sdk.command;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device SDK helper that sends one numbered command and hands back its result
 * code (the reply's "ret", or the send failure) with the reply text as data.
 */
public class GestureHelper {

    public static CommandResult send(int handle, int cmd, String json) {
        CommandResult result = new CommandResult();
        Response response = new Response();
        result.code = IvyIoSdkJni.sendCommand(handle, cmd, json, response, 10000);
        result.data = response.resp;
        if (result.code == 0 && response.resp != null) {
            try {
                result.code = new JSONObject(response.resp).optInt("ret", 1);
            } catch (JSONException e) {
                result.code = 1;
            }
        }
        return result;
    }
}
