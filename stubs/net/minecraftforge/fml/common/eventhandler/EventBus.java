// Stand-in for Forge's EventBus (the host is not available here), not the real class: calls @SubscribeEvent methods
// by parameter type (and a RegistryEvent.Register's generic type) in priority order.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.event.RegistryEvent;

public class EventBus {
    private static final class Listener {
        final Object target;
        final Method method;
        final EventPriority priority;
        final Type generic;

        Listener(Object target, Method method, EventPriority priority) {
            this.target = target;
            this.method = method;
            this.priority = priority;
            Type type = method.getGenericParameterTypes()[0];
            this.generic = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
        }

        boolean accepts(Event event) {
            return method.getParameterTypes()[0].isInstance(event) && (generic == null
                    || !(event instanceof RegistryEvent.Register) || ((RegistryEvent.Register<?>) event).getGenericType() == generic);
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        // Only public methods of the object's class are scanned, so passing a Class, which Forge
        // takes as a request for its static handlers, finds none here.
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && method.getParameterCount() == 1) {
                listeners.add(new Listener(target, method, subscribe.priority()));
            }
        }
        listeners.sort(Comparator.comparing(listener -> listener.priority));
    }

    /** Returns whether the event was canceled. */
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            // Delivery stops at the first cancel, so unlike Forge no listener set to receive
            // canceled events sees it.
            if (event.isCanceled()) {
                break;
            }
            if (listener.accepts(event)) {
                try {
                    listener.method.invoke(listener.target, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
