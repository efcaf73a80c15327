package app.net;

import app.coroutines.AsyncResult;

public final class NamedValue {
    public final String name;
    public final AsyncResult value;

    public NamedValue(String name, AsyncResult value) {
        this.name = name;
        this.value = value;
    }
}
