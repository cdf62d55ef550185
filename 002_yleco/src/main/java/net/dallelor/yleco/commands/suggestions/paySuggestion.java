/*
 * Offers online players whose names start with the typed text, regardless of case, for the pay
 * command's first argument only. Names come in the order the server lists them, and later
 * arguments and other commands receive an empty list.
 */
package net.dallelor.yleco.commands.suggestions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completer for the pay command: online player names for the first argument.
 */
public class paySuggestion implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> suggestion = new ArrayList<>();

        if (cmd.getName().equalsIgnoreCase("pay") && args.length == 1) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Both sides are lower-cased, so typing "ST" still offers "Steve".
                if (player.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                    suggestion.add(player.getName());
                }
            }
        }

        return suggestion;
    }
}
