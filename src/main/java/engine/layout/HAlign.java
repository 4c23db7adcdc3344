/*
 * Horizontal alignment: left, center or right.
 */
package engine.layout;

public enum HAlign {
    Left, Center, Right
}
