package playback;

/**
 * Stand-in for the vendor playback session: nvrAudioDataCallBack() pulls the next NVR audio
 * block of the session; it counts the pulls.
 */
public class PlaybackController {
    private long pulls;

    public void nvrAudioDataCallBack() {
        pulls++;
    }
}
