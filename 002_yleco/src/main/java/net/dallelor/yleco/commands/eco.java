/*
 * Handles the operator-only balance administration command: reload re-reads every online player's
 * data through PlayerFile, reset restores the default balance, and set, add and remove change the
 * balance of a named online player. Arguments are checked in stages, and each stage returns early
 * with a usage message before the next argument is read, which fixes the order /eco <action>
 * <player> <amount>. set and reset write through PlayerFile directly, while add, remove and every
 * balance shown in replies go through the Vault Economy held in main.econ.
 */
package net.dallelor.yleco.commands;

import java.util.ArrayList;
import java.util.List;

import net.dallelor.yleco.ecoMain;
import net.dallelor.yleco.players.PlayerFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class eco implements CommandExecutor {
    private final ecoMain main;
    private final PlayerFile pf;

    public eco(ecoMain main, PlayerFile pf) {
        this.main = main;
        this.pf = pf;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command com, final String label, final String[] args) {
        // Operator status alone grants access; no permission node is consulted.
        if (!sender.isOp()) {
            sender.sendMessage(main.getMsg("eco.NoPermission"));
            return true;
        }
        if (args.length < 1 || args.length > 5) {
            sender.sendMessage(main.getMsg("eco.usage.topic"));
            sender.sendMessage(main.getMsg("eco.usage.total"));
            return true;
        }
        String action = args[0];
        // reload needs no further arguments, so it is handled before the argument-count checks
        // below, and /eco reload with extra words still reloads.
        if (action.equalsIgnoreCase("reload")) {
            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
            for (Player p : onlinePlayers) {
                pf.loadPlayer(p);
            }
            sender.sendMessage(main.getMsg("eco.successfully.reload"));
            return true;
        }
        // A single argument other than reload lands here; an unknown action gets only the topic
        // line.
        if(args.length < 2) {
            sender.sendMessage(main.getMsg("eco.usage.topic"));
            switch (action) {
                case "set":
                    sender.sendMessage(main.getMsg("eco.usage.set"));
                    return true;
                case "reset":
                    sender.sendMessage(main.getMsg("eco.usage.reset"));
                    return true;
                case "add":
                    sender.sendMessage(main.getMsg("eco.usage.add"));
                    return true;
                case "remove":
                    sender.sendMessage(main.getMsg("eco.usage.remove"));
                    return true;
            }
            return true;
        }
        // Only online players can be targeted; an unknown or offline name ends the command with no
        // message to the sender.
        final Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            return true;
        }
        // reset needs only the player, so it is handled before an amount is required.
        if(action.equalsIgnoreCase("reset")) {
            pf.setPlayerBal(target.getUniqueId(),  pf.defaultBal());
            sender.sendMessage(main.getMsg("eco.successfully.reset").replace("%target%",target.getName()).replace("%balance%", String.valueOf(main.econ.getBalance(target))));
            return true;
        }
        if(args.length < 3) {
            sender.sendMessage(main.getMsg("eco.usage.topic"));
            switch (action) {
                case "set":
                    sender.sendMessage(main.getMsg("eco.usage.set"));
                    return true;
                case "add":
                    sender.sendMessage(main.getMsg("eco.usage.add"));
                    return true;
                case "remove":
                    sender.sendMessage(main.getMsg("eco.usage.remove"));
                    return true;
            }
            return true;
        }
        double amount;
        try {
            amount = Double.parseDouble(args[2]);
            // parseDouble accepts NaN and Infinity without throwing, so they are rejected here;
            // for example Infinity parses but fails isFinite.
            if(!Double.isFinite(amount)) {
                sender.sendMessage(main.getMsg("eco.InvalidAmount"));
                return true;
            }
            // Zero and negative amounts are refused, so remove cannot be used to add money, nor
            // add to remove it.
            if(amount <= 0) {
                sender.sendMessage(main.getMsg("eco.AmountShouldBiggerThan0"));
                return true;
            }
        } catch(final NumberFormatException e) {
            sender.sendMessage(main.getMsg("eco.InvalidAmount"));
            return true;
        }

        // The match is case-sensitive, unlike the reload and reset checks. /eco add Steve 50
        // deposits 50.0, but Add reaches no case, so the method returns false and Bukkit prints
        // the usage defined for the command.
        switch (action) {
            case "set":
                // set stores the amount through PlayerFile rather than the Economy provider, then
                // reads it back through main.econ for the reply.
                pf.setPlayerBal(target.getUniqueId(), amount);
                sender.sendMessage(main.getMsg("eco.successfully.set").replace("%target%",target.getName()).replace("%balance%", String.valueOf(main.econ.getBalance(target))));
                return true;
            case "add":
                main.econ.depositPlayer(target,amount);
                sender.sendMessage(main.getMsg("eco.successfully.add").replace("%target%",target.getName()).replace("%balance%", String.valueOf(main.econ.getBalance(target))).replace("%amount%",String.valueOf(amount)));
                return true;
            case "remove":
                main.econ.withdrawPlayer(target,amount);
                sender.sendMessage(main.getMsg("eco.successfully.remove").replace("%target%",target.getName()).replace("%balance%", String.valueOf(main.econ.getBalance(target))).replace("%amount%",String.valueOf(amount)));
                return true;
        }

        return false;
    }
}
