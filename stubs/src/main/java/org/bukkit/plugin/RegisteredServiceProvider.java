// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public record RegisteredServiceProvider<T>(Class<T> service, T provider, JavaPlugin plugin, ServicePriority priority) {
    public T getProvider() {
        return provider;
    }
}
