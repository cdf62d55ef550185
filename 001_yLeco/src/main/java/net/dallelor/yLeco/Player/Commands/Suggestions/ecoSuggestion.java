/*
 * Builds a new list of completions on each call for the eco command. At the first argument it
 * offers add, remove and reset whatever has been typed. At the second it offers matching online
 * player names. Any other command name or argument position gets an empty list.
 */
package net.dallelor.yLeco.Player.Commands.Suggestions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completer for the eco command: the actions first, then online player names.
 */
public class ecoSuggestion implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> suggestion = new ArrayList<>();

        if (cmd.getName().equalsIgnoreCase("eco")) {
            if (args.length == 1) {
                suggestion.add("add");
                suggestion.add("remove");
                suggestion.add("reset");
            }
            else if (args.length == 2) {
                // 以不分大小寫的前綴比對線上玩家名稱
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // For example, with args {"add", "AL"} the player "Alice" is offered, because
                    // "alice" starts with "al".
                    if (player.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                        suggestion.add(player.getName());
                    }
                }
            }
        }

        return suggestion;
    }
}
