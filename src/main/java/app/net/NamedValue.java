package app.net;

import kotlinx.coroutines.CompletableDeferred;


public final class NamedValue {
    public final String name;
    public final CompletableDeferred value;

    public NamedValue(String name, CompletableDeferred value) {
        this.name = name;
        this.value = value;
    }
}
