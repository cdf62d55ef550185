// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs on the server's ticks, 20 a second, until the plug-in is disabled. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Scheduling twice is allowed here; Bukkit throws IllegalStateException.
        plugin.getServer().schedule(plugin, this, delay, period);
    }
}
