/*
 * Plain text label, built for layout node kind 1.
 */
package engine.widget;

public class TextLabel extends Label {
}
