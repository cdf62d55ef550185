/*
 * Keeps each player's balance and tax countdown in a YAML file named after their UUID, in a
 * players folder under the plugin's data folder. Every method reloads the file from disk and saves
 * right after each change, so nothing is cached between calls. CreatePlayerFile fills missing keys
 * from the plugin config, and the balance and timer methods call it first when the file does not
 * exist yet.
 */
package net.dallelor.yleco.players;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.dallelor.yleco.ecoMain;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerFile {
    private final File playersFolder;
    private final ecoMain main;
    public PlayerFile(ecoMain main) {
        // The folder is made here, before any player file is touched, so later saves do not have
        // to create directories.
        this.playersFolder = new File(main.getDataFolder(), "players");
        if (!this.playersFolder.exists()) {
            this.playersFolder.mkdirs();
        }
        this.main = main;
    }

    public void CreatePlayerFile(UUID uuid) {
        File playerFile = new File(playersFolder, uuid + ".yml");
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        if (!playerFile.exists()) {
            try {
                playerFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Keys are only written when absent, so calling this for a player who already has a file
        // leaves their stored balance and countdown unchanged; the countdown falls back to 36000
        // when tax.interval is unset.
        if (playerConfig.getString("balance", null) == null) {
            playerConfig.set("balance", defaultBal());
            savePlayerConfig(playerFile, playerConfig);
        }
        if (playerConfig.getString("tax-countdown", null) == null) {
            playerConfig.set("tax-countdown", main.getConfig().getLong("tax.interval", 36000));
            savePlayerConfig(playerFile, playerConfig);
        }
    }

    public void loadPlayer(Player player) {
        CreatePlayerFile(player.getUniqueId());
    }

    public double getPlayerBal(UUID uuid) {
        File playerFile = new File(playersFolder, uuid + ".yml");
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        // A missing file or key yields 0.0 here, not the configured default balance.
        return playerConfig.getDouble("balance", 0.0);
    }

    public void setPlayerBal(UUID uuid, double amount) {
        File playerFile = new File(playersFolder, uuid + ".yml");
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        if (!playerFile.exists()) {
            CreatePlayerFile(uuid);
        }

        playerConfig.set("balance", amount);
        savePlayerConfig(playerFile, playerConfig);
    }

    public double defaultBal() {
        return main.getConfig().getDouble("defaultEconomy", 0.0);
    }

    private void savePlayerConfig(File pf, YamlConfiguration pc) {
        try {
            pc.save(pf);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the stored countdown down by one per call and returns true on the call that brings it
     * to zero, resetting it to tax.interval at that point. With an interval of 3, a fresh
     * countdown returns false, false, true, then starts again at 3.
     */
    public boolean timer(Player target) {
        File playerFile = new File(playersFolder, target.getUniqueId() + ".yml");
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        // create the player file if it does not exist yet
        if (!playerFile.exists()) {
            CreatePlayerFile(target.getUniqueId());
        }

        // setting default if tax countdown is null
        if (playerConfig.getString("tax-countdown", null) == null) {
            playerConfig.set("tax-countdown", main.getConfig().getLong("tax.interval", 36000));
            savePlayerConfig(playerFile, playerConfig);
        }

        // subtracting countdown per second
        playerConfig.set("tax-countdown", playerConfig.getLong("tax-countdown") - 1);
        savePlayerConfig(playerFile, playerConfig);

        if (playerConfig.getLong("tax-countdown") == 0) {
            playerConfig.set("tax-countdown", main.getConfig().getLong("tax.interval", 36000));
            savePlayerConfig(playerFile, playerConfig);
            return true;
        }
        return false;
    }
}
