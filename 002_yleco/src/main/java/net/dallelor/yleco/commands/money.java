/*
 * Shows a player a balance read through the Vault Economy in main.econ: their own with no
 * argument, or with one argument that of an online player matched by exact name.
 */
package net.dallelor.yleco.commands;

import net.dallelor.yleco.ecoMain;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class money implements CommandExecutor {
    private final ecoMain main;

    /**
     * Held on the executor instance and overwritten at the start of each call before it is read.
     */
    Player target;


    public money(ecoMain main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command com, final String label, final String[] args) {
        // The console has no balance of its own, so a non-player sender gets only a log line.
        if (!(sender instanceof Player player)) {
            Bukkit.getLogger().info(main.getMsg("JustForPlayer"));
            return true;
        }
        if(args.length == 0) {
            target = player;
        } else if(args.length == 1) {
            target = Bukkit.getPlayerExact(args[0]);
            // getPlayerExact returns null for offline names.
            if (target == null) {
                player.sendMessage(main.getMsg("money.PlayerNotFound"));
                return true;
            }
        } else {
            player.sendMessage(main.getMsg("money.usage"));
            return true;
        }
        double amount = main.econ.getBalance(target);
        player.sendMessage(main.getMsg("money.Successful").replace("%target%",target.getName()).replace("%balance%", String.valueOf(amount)));
        return true;
    }
}
