/*
 * Lets a value produce its display string from a RenderContext.
 */
package app.session;

import app.ui2.RenderContext;

public interface Renderable {
    String render(RenderContext context);
}
