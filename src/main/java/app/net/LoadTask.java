/*
 * A Callable that runs the loader on the stored key and returns its result as a List, so the load
 * can be submitted to an executor.
 */
package app.net;

import java.util.List;
import java.util.concurrent.Callable;
import kotlin.jvm.functions.Function1;

public final class LoadTask implements Callable {
    public final Function1 loader;
    public final String key;

    public LoadTask(String key, Function1 loader) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final Object call() {
        // A result that is not a List fails here with ClassCastException.
        return (List) this.loader.invoke(this.key);
    }
}
