/*
 * Lets a sender holding yleco.admin add to, subtract from or reset an online player's balance.
 * Checks run in order: permission, argument count, target, then the action, so an unknown action
 * aimed at a missing player is reported as a missing player. Every change goes through
 * PlayerEvent, which loads and saves the target's file on each call, and both sides are told the
 * new figures afterwards.
 */
package net.dallelor.yLeco.Player.Commands;

import net.dallelor.yLeco.Player.PlayerEvent;
import net.dallelor.yLeco.ecoMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class eco implements CommandExecutor {

    private final ecoMain plugin;
    private final PlayerEvent playerEvent;

    public eco(ecoMain plugin, PlayerEvent playerEvent) {
        this.plugin = plugin;
        this.playerEvent = playerEvent;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command com, String label, String[] args) {
        if (com.getName().equalsIgnoreCase("eco")) {
            if (!sender.hasPermission("yleco.admin")) {
                sender.sendMessage(ChatColor.RED + "你沒有權限執行這個指令!");
                return true;
            }

            // Two arguments are enough for reset; add and remove check for the third themselves,
            // and a third argument given to reset is ignored.
            if (args.length < 2 || args.length > 3) {
                sender.sendMessage(ChatColor.GREEN + "用法:" + ChatColor.DARK_GREEN + "/eco <add/remove/reset> <玩家> [金額]");
                return true;
            }

            // Lower-casing lets ADD or Reset match the cases below.
            String action = args[0].toLowerCase();
            String targetName = args[1];
            // Only exact names of online players match, so offline balances cannot be changed
            // here; an online player without a balance file is refused too, as nothing could be
            // written for them.
            Player target = Bukkit.getPlayerExact(targetName);

            if (target == null || playerEvent.getPlayerConfig(target.getUniqueId()) == null) {
                sender.sendMessage(ChatColor.RED + "目標玩家不存在!");
                return true;
            }

            switch (action) {
                case "add":
                case "remove":
                    if (args.length < 3) {
                        sender.sendMessage(ChatColor.RED + "請提供金額！\n" + ChatColor.GREEN + "用法:" + ChatColor.DARK_GREEN + "/eco " + action + " <玩家> [金額]");
                        return true;
                    }

                    double amount;
                    try {
                        amount = Double.parseDouble(args[2]);
                        // Double.parseDouble accepts NaN and Infinity, which isFinite rejects;
                        // zero and negatives such as -5 are refused too, so add only raises and
                        // remove only lowers a balance.
                        if (!Double.isFinite(amount) || amount <= 0) {
                            sender.sendMessage(ChatColor.RED + "金額必須大於0！");
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        sender.sendMessage(ChatColor.RED + "請輸入有效的數值!");
                        return true;
                    }

                    if (action.equals("add")) {
                        // The new balance is computed from a fresh read of the file and written
                        // back in one setPlayerBal call; the message below reads the file again to
                        // show the stored result.
                        playerEvent.setPlayerBal(target.getUniqueId(), playerEvent.getPlayerBal(target.getUniqueId()) + amount);
                        sender.sendMessage(ChatColor.GREEN + "成功添加 " + ChatColor.AQUA + target.getName() + ChatColor.GREEN + " 的餘額: " + ChatColor.GOLD + amount + ChatColor.GREEN + " !");
                        target.sendMessage(ChatColor.GREEN + "您的餘額已被管理員修改!\n" + ChatColor.GREEN + "您的餘額: " + ChatColor.GOLD + playerEvent.getPlayerBal(target.getUniqueId()) + ChatColor.DARK_GREEN + " (+" + amount + ")");
                    } else {
                        // Remove never takes a balance below zero: with 10 held, removing 10
                        // leaves 0, while removing 10.5 is refused and nothing is written.
                        if (playerEvent.getPlayerBal(target.getUniqueId()) < amount) {
                            sender.sendMessage(ChatColor.RED + "對方餘額小於欲扣除之金額!");
                            return true;
                        }
                        playerEvent.setPlayerBal(target.getUniqueId(), playerEvent.getPlayerBal(target.getUniqueId()) - amount);
                        sender.sendMessage(ChatColor.GREEN + "成功扣除 " + ChatColor.AQUA + target.getName() + ChatColor.GREEN + " 的餘額: " + ChatColor.GOLD + amount + ChatColor.GREEN + " !");
                        target.sendMessage(ChatColor.GREEN + "您的餘額已被管理員修改!\n" + ChatColor.GREEN + "您的餘額: " + ChatColor.GOLD + playerEvent.getPlayerBal(target.getUniqueId()) + ChatColor.DARK_GREEN + " (-" + amount + ")");
                    }
                    return true;
                case "reset":
                    // Reset uses default-money from the plugin's config.yml, falling back to 0.0
                    // when the key is absent; it does not depend on the player's current balance.
                    double defaultBal = plugin.getConfig().getDouble("default-money", 0.0);
                    playerEvent.setPlayerBal(target.getUniqueId(), defaultBal);
                    sender.sendMessage(ChatColor.GREEN + "已將 " + ChatColor.AQUA + target.getName() + ChatColor.GREEN + " 的餘額重置為 " + ChatColor.GOLD + defaultBal);
                    target.sendMessage(ChatColor.GREEN + "您的餘額已被管理員修改!\n" + ChatColor.GREEN + "您的餘額: " + ChatColor.GOLD + playerEvent.getPlayerBal(target.getUniqueId()));
                    return true;
                // Any other action, reached only after the target has been found, just repeats the
                // usage text.
                default:
                    sender.sendMessage(ChatColor.GREEN+"用法:"+ChatColor.DARK_GREEN+"/eco <add/remove/reset> <玩家> [金額]");
                    return true;
            }
        }
        return false;
    }
}
