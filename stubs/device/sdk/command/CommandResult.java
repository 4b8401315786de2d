package device.sdk.command;

/**
 * Stand-in for the device SDK structure CommandResult (result of a command sent through CgiClient). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class CommandResult {
    public int code;
    public Object data;
}
