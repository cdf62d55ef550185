// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** Operators hold every permission, others none; each message received is printed as [NAME] text. */
public abstract class CommandSender {
    private final String name;
    private final boolean op;

    protected CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        // Ops hold every permission here; Bukkit goes by each permission's default.
        return op;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }
}
