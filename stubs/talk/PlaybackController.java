package talk;

/**
 * Stand-in for the vendor talk session: start() begins sending the talk audio of the session.
 */
public class PlaybackController {
    private volatile boolean started;

    public void start() {
        started = true;
    }
}
