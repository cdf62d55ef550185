// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.event;

public interface Listener {
}
