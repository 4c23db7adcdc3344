/*
 * Holds a texture config and an integer render mode, which starts at 0 until setMode changes it.
 */
package engine.texture;

public final class RenderParams {
    private final TextureConfig config;
    private int mode;

    public RenderParams(final TextureConfig config) {
        this.config = config;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }
}
