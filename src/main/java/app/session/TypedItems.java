/*
 * Pairs a SocketBinder kind with a list of items stored as Object; with no equals override,
 * instances compare by identity.
 */
package app.session;

import java.util.List;
import s5.SocketBinder;

public final class TypedItems {
    public final SocketBinder kind;
    public final Object items;

    public TypedItems(SocketBinder kind, List items) {
        this.kind = kind;
        this.items = items;
    }
}
