/*
 * Vertical alignment: top, center or bottom.
 */
package engine.layout;

public enum VAlign {
    Top, Center, Bottom
}
