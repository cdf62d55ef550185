// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("console", true);
    }
}
