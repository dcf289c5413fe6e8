// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            // Handlers run in registration order with EventHandler priority and ignoreCancelled
            // unread, unlike Bukkit, which orders them by priority and can skip cancelled events.
            handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(event -> {
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    plugin.getLogger().log(Level.SEVERE, "Could not pass event "
                            + event.getClass().getSimpleName() + " to " + plugin.getLogger().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public void callEvent(Object event) {
        for (Consumer<Object> handler : handlers.getOrDefault(event.getClass(), Collections.emptyList())) {
            handler.accept(event);
        }
    }
}
