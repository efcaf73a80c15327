/*
 * Holds DEFAULT_LOCK, one shared SelectionKey built with 17.
 */
package app.hold;

import ui.selection.SelectionKey;

public abstract class ConstantsHolder {
    public static final SelectionKey DEFAULT_LOCK = new SelectionKey(17);
}
