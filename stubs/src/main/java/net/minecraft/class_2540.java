// Stand-in for Minecraft's PacketByteBuf: values written in order and read back in the same order.
package net.minecraft;

import java.util.ArrayDeque;

public final class class_2540 {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public void write(Object value) { values.addLast(value); }

    @SuppressWarnings("unchecked")
    public <T> T read() { return (T) values.removeFirst(); }
}
