/*
 * Supplies tab-completion for the eco command. The first argument offers five fixed subcommands,
 * and the second offers the names of online players whose names start with what has been typed,
 * compared case-insensitively.
 */
package net.dallelor.yleco.commands.suggestions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ecoSuggestion implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> suggestion = new ArrayList<>();

        // Any other command, and any third or later argument, gets the empty list.
        if (cmd.getName().equalsIgnoreCase("eco")) {
            if (args.length == 1) {
                suggestion.add("reset");
                suggestion.add("set");
                suggestion.add("add");
                suggestion.add("remove");
                suggestion.add("reload");
            }
            else if (args.length == 2) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Lowercasing both sides lets "ste" match a player named "Steve", and an empty
                    // second argument matches every online player.
                    if (player.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                        suggestion.add(player.getName());
                    }
                }
            }
        }

        return suggestion;
    }
}
