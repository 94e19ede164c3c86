// Stand-in for Forge's FMLJavaModLoadingContext: the mod event bus. The stand-in posts one kind of
// event (the overlay registration), so every listener receives it.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final List<Consumer<Object>> listeners = new ArrayList<>();
    private final IEventBus modEventBus = new IEventBus() {
        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

        public void post(Object event) { listeners.forEach(l -> l.accept(event)); }
    };

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modEventBus; }
}
