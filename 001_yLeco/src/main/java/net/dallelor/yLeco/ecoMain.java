package net.dallelor.yLeco;

import net.dallelor.yLeco.Player.Commands.Suggestions.ecoSuggestion;
import net.dallelor.yLeco.Player.Commands.Suggestions.paySuggestion;
import net.dallelor.yLeco.Player.Commands.balance;
import net.dallelor.yLeco.Player.Commands.eco;
import net.dallelor.yLeco.Player.Commands.pay;
import net.dallelor.yLeco.Player.PlayerEvent;
import net.dallelor.yLeco.Player.PlayerFile;

import org.bukkit.plugin.java.JavaPlugin;

public final class ecoMain extends JavaPlugin {

    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info("YLEconomyPlugin has been started!");

        // This instance backs every command executor; the listener registered below is a second
        // instance over the same players folder, and both read and write balances straight from
        // disk. Both hand a join to the same PlayerFile, which creates the player's file.
        PlayerFile playerFile = new PlayerFile(getDataFolder(), this);
        PlayerEvent playerEvent = new PlayerEvent(getDataFolder(), this, playerFile);

        // 註冊事件
        getServer().getPluginManager().registerEvents(new PlayerEvent(getDataFolder(),this, playerFile), this);

        // 註冊指令
        getCommand("balance").setExecutor(new balance(playerEvent,this));
        getCommand("pay").setExecutor(new pay(playerEvent));
        getCommand("eco").setExecutor(new eco(this, playerEvent));

        // 註冊建議
        getCommand("pay").setTabCompleter(new paySuggestion());
        getCommand("eco").setTabCompleter(new ecoSuggestion());

        // Save config.yml
        saveDefaultConfig();
        // saveDefaultConfig runs after the join listener is registered, so "default-money" falls
        // back to 0 until config.yml exists.
        getLogger().info("Successfully to created config file!");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().info("YLEconomyPlugin has been shut downed!");
    }

}
