package voice.encoder;

/**
 * Stand-in for the sound-wave library's player listener: told when a chunk starts and ends.
 */
public interface VoicePlayerListener {
    void onPlayStart();

    void onPlayEnd();
}
