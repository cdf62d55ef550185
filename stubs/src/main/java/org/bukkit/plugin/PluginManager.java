// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    // The server always has Vault installed.
    private final Map<String, JavaPlugin> plugins = new HashMap<>(Map.of("Vault", new JavaPlugin()));
    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    /** Forgets a disabled plug-in and its listeners. */
    public void removePlugin(JavaPlugin plugin) {
        plugins.values().remove(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    /** Calls each @EventHandler method that takes this kind of event. */
    public void callEvent(Object event) {
        for (Handler handler : List.copyOf(handlers)) {
            // Handlers run in registration order here; Bukkit orders them by EventPriority first.
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
