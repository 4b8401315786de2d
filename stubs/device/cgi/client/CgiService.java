package device.cgi.client;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device SDK's JSON command client of a camera: sends one numbered command
 * with its JSON parameters over the session and returns the parsed reply, or null when the
 * command could not be sent.
 */
public class CgiService {

    public static JSONObject execute(int handle, int cmd, String json) {
        Response response = new Response();
        if (IvyIoSdkJni.sendCommand(handle, cmd, json, response, 10000) != 0 || response.resp == null) return null;
        try {
            return new JSONObject(response.resp);
        } catch (JSONException e) {
            return null;
        }
    }
}
