// Stand-in for Fabric API's Event: listeners are called in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    /** The game's side: one call reaches every registered listener. */
    public T invoker() {
        return invoker;
    }

    /**
     * No phases here; Fabric's Event also registers listeners under phase ids.
     */
    public void register(T listener) {
        listeners.add(listener);
    }
}
