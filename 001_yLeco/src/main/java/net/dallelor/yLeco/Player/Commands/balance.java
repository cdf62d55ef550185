/*
 * Reports the sending player's own balance, read from disk through the shared PlayerEvent;
 * consoles and other non-player senders are turned away.
 */
package net.dallelor.yLeco.Player.Commands;

import net.dallelor.yLeco.Player.PlayerEvent;
import net.dallelor.yLeco.ecoMain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class balance implements CommandExecutor {
    private final ecoMain plugin;
    private final PlayerEvent playerEvent;

    public balance(PlayerEvent playerEvent,ecoMain plugin){
        this.plugin = plugin;
        this.playerEvent = playerEvent;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command com, String label, String[] args) {
        if(com.getName().equalsIgnoreCase("balance")){
            if(sender instanceof Player player){
                // 獲取玩家的餘額
                Double balance = playerEvent.getPlayerBal(player.getUniqueId());

                // A player without a balance file is shown -1, the value getPlayerBal returns when
                // the file is missing.
                player.sendMessage(ChatColor.GREEN+"您的餘額: "+ChatColor.GOLD+balance);

                return true;
        } else {
                sender.sendMessage("This command can just used by player!");
            }
            return true;
        }
        // False is returned only when the command name is not balance, which lets Bukkit show the
        // command's usage.
        return false;
    }

}
