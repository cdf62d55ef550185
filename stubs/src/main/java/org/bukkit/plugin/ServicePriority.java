// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
