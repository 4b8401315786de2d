package device.sdk.command;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device SDK's JSON command client of an NVR / base station: sends one numbered
 * command with its JSON parameters and returns the parsed reply, or null when it could not be sent.
 */
public class CgiClient {

    public static JSONObject send(int handle, int cmd, String json) {
        Response response = new Response();
        if (IvyIoSdkJni.sendCommand(handle, cmd, json, response, 10000) != 0 || response.resp == null) return null;
        try {
            return new JSONObject(response.resp);
        } catch (JSONException e) {
            return null;
        }
    }
}
