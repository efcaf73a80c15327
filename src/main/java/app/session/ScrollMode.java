/*
 * Three scroll modes: left, right and scroll.
 */
package app.session;

public enum ScrollMode {
  LEFT,
  RIGHT,
  SCROLL;
}
