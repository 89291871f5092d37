// Stand-in for Minecraft's CycleButton: "name: value", each press moving to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {

    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values,
                        Function<T, Component> valueStringifier, T value, OnValueChange<T> onValueChange) {
        super(x, y, width, height, Component.empty());
        this.name = name;
        this.values = values;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
        setValue(value);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return builder((Boolean on) -> Component.translatable(on ? "options.on" : "options.off"), () -> initialValue)
                .withValues(new Boolean[] {true, false});
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier, Supplier<T> initialValue) {
        return new Builder<>(valueStringifier, initialValue);
    }

    /** What a click on the button does in the game. */
    public void onPress() {
        // This always steps forward; the game steps back instead when Shift is held.
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    private void setValue(T value) {
        this.value = value;
        setMessage(name.copy().append(": ").append(valueStringifier.apply(value)));
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private final Supplier<T> initialValue;
        private List<T> values;

        private Builder(Function<T, Component> valueStringifier, Supplier<T> initialValue) {
            this.valueStringifier = valueStringifier;
            this.initialValue = initialValue;
        }

        public Builder<T> withValues(T[] values) {
            this.values = List.of(values);
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, values, valueStringifier, initialValue.get(), onValueChange);
        }
    }
}
