/*
 * Keeps at most one SoundPool for the chosen sound. Every change of id, loop flag or enabled flag
 * releases the old pool and, when enabled with an id of 0 or more, builds a new one and loads the
 * asset. Playback starts from the load-complete listener, whose stream id is kept in stream.
 */
package mapp.tools;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.Log;

import mapp.access.CustomActivity;

/**
 * Plays the looped music (asset sound/ID.wav) while enabled.
 */
public final class Audio {
    public static final Audio player = new Audio();
    private SoundPool pool;
    /**
     * -1 means no sound is chosen, so restart builds no pool until setLoop gives an id.
     */
    private int loopId = -1;
    private boolean loop;
    private boolean enabled;
    private int stream;

    public void setLoop(final int id, final boolean loop) {
        this.loopId = id;
        this.loop = loop;
        this.restart();
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        this.restart();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    private void restart() {
        if (this.pool != null) {
            this.pool.release();
            this.pool = null;
        }
        if (this.enabled && this.loopId >= 0) {
            this.pool = new SoundPool.Builder().build();
            // A loop count of -1 repeats forever, and 0 plays once.
            this.pool.setOnLoadCompleteListener((pool, sample, status) -> this.stream = pool.play(sample, 1.0f, 1.0f, 1, this.loop ? -1 : 0, 1.0f));
            try (AssetFileDescriptor fd = CustomActivity.current().getAssets().openFd("sound/" + this.loopId + ".wav")) {
                this.pool.load(fd, 1);
            } catch (Exception e) {
                Log.e("Audio", "no sound " + this.loopId, e);
            }
        }
    }
}
