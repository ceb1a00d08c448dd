// Stand-in for Forge's EventBus: only what the modpack calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** One registered listener: the event type it takes, its priority, the class it was written in, and what it calls. */
    public record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, String ownerClass,
                           Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private BiConsumer<Listener, Throwable> exceptionHandler;

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method
                            + " must take exactly one Event parameter");
                }
                method.setAccessible(true);
                Object receiver = statics ? null : target;
                add(params[0], subscribe.priority(), subscribe.receiveCanceled(),
                        type.getName(), event -> invoke(method, receiver, event));
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (eventType == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + listener);
        }
        String lambdaClass = listener.getClass().getName();
        int synthetic = lambdaClass.indexOf("$$Lambda");
        add(eventType, priority, false, synthetic < 0 ? lambdaClass : lambdaClass.substring(0, synthetic),
                (Consumer<Event>) listener);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching;
        synchronized (listeners) {
            matching = listeners.stream().filter(l -> l.eventType().isInstance(event))
                    .sorted(Comparator.comparing(Listener::priority)).toList();
        }
        for (Listener listener : matching) {
            if (!event.isCanceled() || listener.receiveCanceled()) {
                try {
                    listener.call().accept(event);
                } catch (RuntimeException | Error e) {
                    if (exceptionHandler == null) {
                        throw e;
                    }
                    // The handler gets the throwable and it is not rethrown, so posting goes on;
                    // Forge's bus rethrows after calling its handler.
                    exceptionHandler.accept(listener, e);
                }
            }
        }
        return event.isCanceled();
    }

    /** Every listener registered so far, in registration order. */
    public List<Listener> getListeners() {
        synchronized (listeners) {
            return List.copyOf(listeners);
        }
    }

    /** With a handler set, a listener that throws is reported to it and the other listeners still run. */
    public void setExceptionHandler(BiConsumer<Listener, Throwable> handler) {
        exceptionHandler = handler;
    }

    private void add(Class<?> eventType, EventPriority priority, boolean receiveCanceled, String owner,
                     Consumer<Event> call) {
        synchronized (listeners) {
            listeners.add(new Listener(eventType, priority, receiveCanceled, owner, call));
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
