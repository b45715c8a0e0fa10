// Stand-in for Minecraft's CycleButton: each press moves to the next value and reports it.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component label, List<T> values, T initial, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.values = values;
        this.index = values.indexOf(initial);
        this.onValueChange = onValueChange;
    }

    /**
     * The on and off labels are ignored here, where Minecraft shows them as the value text; the
     * list starts at true, so false gives index 1.
     */
    public static Builder<Boolean> booleanBuilder(Component on, Component off, boolean initial) {
        return new Builder<>(List.of(true, false), initial);
    }

    public T getValue() {
        return values.get(index);
    }

    @Override
    public void onPress() {
        index = (index + 1) % values.size();
        onValueChange.onValueChange(this, getValue());
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;

        Builder(List<T> values, T initial) {
            this.values = values;
            this.initial = initial;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, values, initial, onValueChange);
        }
    }
}
