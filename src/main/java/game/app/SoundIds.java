package game.app;

public final class SoundIds {
    /**
     * Asset numbers of the sounds (sound/N.wav); 1 is the music.
     */
    public static final int[] ids = {0, 1};

    private SoundIds() {
    }
}
