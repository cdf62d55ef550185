/*
 * Moves money from the sending player to another online player. The amount is validated first,
 * then the target, then the payer's funds; only after all three pass are the payer's and the
 * target's balances written through PlayerEvent, each call loading and saving that player's file.
 * Both players are then sent their new balance read back from disk.
 */
package net.dallelor.yLeco.Player.Commands;

import net.dallelor.yLeco.Player.PlayerEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class pay implements CommandExecutor {

    private final PlayerEvent playerEvent;

    public pay(PlayerEvent playerEvent) {
        this.playerEvent = playerEvent;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command com, String label, String[] args) {
        if (com.getName().equalsIgnoreCase("pay")) {
            if (sender instanceof Player player) {
                // Exactly a name and an amount are required; any other count shows the usage and
                // changes nothing.
                if (args.length != 2) {
                    player.sendMessage(ChatColor.RED+"指令格式錯誤!\n"+ChatColor.GREEN + "用法: " + ChatColor.DARK_GREEN + "/pay <player> <amount>");
                    return true;
                }

                double amount;
                try {
                    amount = Double.parseDouble(args[1]);
                    // NaN and Infinity parse without error and are caught by isFinite; zero and
                    // negatives are refused, so a payment can never pull money from the target.
                    if (!Double.isFinite(amount) || amount <= 0) {
                        player.sendMessage(ChatColor.RED + "金額必須大於0!");
                        return true;
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + "請輸入有效的數值!");
                    return true;
                }

                String targetName = args[0];
                Player target = Bukkit.getPlayerExact(targetName);

                // A target without a balance file is refused here, before the payer is debited.
                if (target == null || playerEvent.getPlayerConfig(target.getUniqueId()) == null) {
                    player.sendMessage(ChatColor.RED + "目標玩家不存在!");
                    return true;
                }

                // A payer with no balance file reads as -1, which is below every accepted amount,
                // so they are refused here as short of funds.
                if (playerEvent.getPlayerBal(player.getUniqueId()) < amount) {
                    player.sendMessage(ChatColor.RED + "您的餘額不足!");
                    return true;
                }

                // The debit is written before the credit; both files exist by now.
                playerEvent.setPlayerBal(player.getUniqueId(), playerEvent.getPlayerBal(player.getUniqueId()) - amount);

                // Paying oneself is allowed: with 50 held and 20 paid, the debit writes 30 and
                // this credit reads 30 and writes 50 back, leaving the balance unchanged.
                playerEvent.setPlayerBal(target.getUniqueId(), playerEvent.getPlayerBal(target.getUniqueId()) + amount);

                player.sendMessage(ChatColor.GREEN + "您已成功將 " + ChatColor.GOLD + amount + ChatColor.GREEN + " 給予 "+ChatColor.AQUA+target.getName()+ChatColor.GREEN+" !\n"+ChatColor.GREEN+"您的餘額: "+ChatColor.GOLD+playerEvent.getPlayerBal(player.getUniqueId())+ChatColor.DARK_GREEN+" (-"+ amount +")");
                target.sendMessage(ChatColor.AQUA+ player.getName()+ChatColor.GREEN+ " 將 "+ ChatColor.GOLD+ amount +ChatColor.GREEN+" 給予您!\n"+ChatColor.GREEN+"您的餘額: "+ChatColor.GOLD+playerEvent.getPlayerBal(target.getUniqueId())+ChatColor.DARK_GREEN+" (+"+ amount +")");

                return true;
            } else {
                sender.sendMessage("This command can just used by player!");
            }
            return true;
        }
        return false;
    }
}
