package engine.face;

/**
 * The chat faces: slot N is drawn for the markup @{$N}. Filled once at start.
 */
public final class Faces {
    public static Gif[] gifs;

    private Faces() {
    }
}
