/*
 * Produces display text through a StringResolver; TextItem is one implementation.
 */
package app.net2;

import app.ui2.StringResolver;

public interface TextResolver {

    String resolve(StringResolver stringResolver);
}
