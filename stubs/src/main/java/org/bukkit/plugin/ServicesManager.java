// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> registrations = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, JavaPlugin plugin, ServicePriority priority) {
        registrations.add(new RegisteredServiceProvider<>(service, provider, plugin, priority));
    }

    /** The registration of the highest priority for the service, or null. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<?> best = null;
        for (RegisteredServiceProvider<?> registration : registrations) {
            if (registration.service() == service && (best == null || registration.priority().compareTo(best.priority()) > 0)) {
                best = registration;
            }
        }
        return (RegisteredServiceProvider<T>) best;
    }

    public void unregisterAll(JavaPlugin plugin) {
        registrations.removeIf(registration -> registration.plugin() == plugin);
    }
}
