// Stands in for FML's mod loading.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();

    @SuppressWarnings("unchecked")
    public ModLoader(Class<?>... classes) throws ReflectiveOperationException {
        for (Class<?> type : classes) {
            // Unlike FML, the dist of @Mod is not checked, and the first public constructor gets
            // this bus for IEventBus and a new empty ModContainer for every other parameter.
            if (type.isAnnotationPresent(Mod.class)) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? modBus : new ModContainer()).toArray());
            }
            // The Dist values of @EventBusSubscriber are ignored as well.
            for (Method method : type.isAnnotationPresent(EventBusSubscriber.class) ? type.getDeclaredMethods() : new Method[0]) {
                if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
                // each static listener goes to the bus that its event is posted on
                Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
                method.setAccessible(true);
                (IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS).addListener(eventType, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                });
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(keyMappings);
    }
}
