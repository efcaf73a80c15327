/*
 * Holds one shared constant, built once by j0.b_2.r from "auto".
 */
package app.ui2;

public abstract class AutoLabels {
   public static final j0.g1_2 AUTO_LABEL = j0.b_2.r("auto");
}
