/*
 * One drawn part of an icon in IconShapes: a path, a circle or a rounded rectangle.
 */
package app.ui2;

public abstract sealed class Shape permits Circle, PathShape, RoundedRect {
}
