/*
 * Moves money from the sending player to another player who is online or has joined before. Checks
 * run in order: argument count, target, amount format, positivity, then the sender's balance. The
 * transfer is a withdrawal from the sender followed by a deposit to the target through main.econ,
 * and an online recipient is told as well.
 */
package net.dallelor.yleco.commands;

import net.dallelor.yleco.ecoMain;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class pay implements CommandExecutor {
    private final ecoMain main;

    public pay(ecoMain main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command com, final String label, final String[] args) {
        if (!(sender instanceof Player player)) {
            Bukkit.getLogger().info(main.getMsg("JustForPlayer"));
            return true;
        }
        if(args.length != 2) {
            player.sendMessage(main.getMsg("pay.usage"));
            return true;
        }
        double amountSender = main.econ.getBalance(player);
        final OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // A name that has never joined still yields an OfflinePlayer object, so hasPlayedBefore
        // and isOnline decide whether the target counts as real.
        if (target == null || (!target.hasPlayedBefore() && !target.isOnline())) {
            player.sendMessage(main.getMsg("pay.PlayerNotFound"));
            return true;
        }
        double amount;
        try {
            amount = Double.parseDouble(args[1]);
            if(!Double.isFinite(amount)) {
                player.sendMessage(main.getMsg("pay.NotNum"));
                return true;
            }
        } catch(final NumberFormatException e) {
            player.sendMessage(main.getMsg("pay.NotNum"));
            return true;
        }
        if(amount <= 0) {
            player.sendMessage(main.getMsg("pay.AmountShouldBiggerThan0"));
            return true;
        }
        // For example, with a balance of 100, paying 100 passes and paying 100.5 is refused.
        if(amountSender < amount) {
            player.sendMessage(main.getMsg("pay.NotEnough"));
            return true;
        }
        main.econ.withdrawPlayer(player, amount);
        main.econ.depositPlayer(target, amount);
        player.sendMessage(main.getMsg("pay.SuccessfullyPay").replace("%player%",target.getName()).replace("%amount%", String.valueOf(amount)).replace("%balance%", String.valueOf(main.econ.getBalance(player))));
        if(target.isOnline()) {
            // The cast depends on Bukkit returning the online Player object itself from
            // getOfflinePlayer when that player is online.
            Player targetOnline = (Player) target;
            targetOnline.sendMessage(main.getMsg("pay.SuccessfullyGet").replace("%player%",player.getName()).replace("%amount%", String.valueOf(amount)).replace("%balance%", String.valueOf(main.econ.getBalance(target))));
        }
        return true;
    }
}
