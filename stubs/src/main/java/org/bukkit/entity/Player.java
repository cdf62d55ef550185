// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/** A player; the UUID comes from the name, as on an offline-mode server. */
public class Player extends CommandSender implements OfflinePlayer {
    private final boolean playedBefore;

    public Player(String name, boolean op, boolean playedBefore) {
        super(name, op);
        this.playedBefore = playedBefore;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getPlayerExact(getName()) == this;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Prints each component's text and the address that a click on it opens. */
        public void sendMessage(BaseComponent... components) {
            // Each component becomes its own message here; Spigot sends them all as one.
            for (BaseComponent component : components) {
                String click = component.getClickEvent() == null ? "" : " <" + component.getClickEvent().getValue() + ">";
                Player.this.sendMessage(component.toPlainText() + click);
            }
        }
    }
}
