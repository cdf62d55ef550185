package net.dallelor.yLeco.Player;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.dallelor.yLeco.ecoMain;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listens for joins and reads or writes per-player balances stored as players/<uuid>.yml under the
 * data folder.
 */
public class PlayerEvent implements Listener {

    private final File playersFolder;
    private final ecoMain plugin;
    private final PlayerFile pf;

    public PlayerEvent(File dataFolder, ecoMain plugin, PlayerFile pf) {
        // Must resolve to the same folder PlayerFile uses, or balances written here would not be
        // found.
        this.playersFolder = new File(dataFolder, "players");
        this.pf = pf;
        if (!playersFolder.exists()) {
            playersFolder.mkdirs();
            
        }
        this.plugin = plugin;
    }
    

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
       


        // Runs on every join; existing files are left untouched, so a returning player keeps their
        // balance.
        pf.CreatePlayerFile(player);
        
    }
    
    /**
     * Reloads from disk on each call, so values reflect the latest saved file.
     */
    public FileConfiguration getPlayerConfig(UUID uuid) {
        File playerFile = new File(playersFolder, uuid.toString() + ".yml");
        if (!playerFile.exists()) {
            return null; // Return null if the file doesn't exist
        }
        return YamlConfiguration.loadConfiguration(playerFile);
    }
    
    public double getPlayerBal(UUID uuid) {
        FileConfiguration playerConfig = getPlayerConfig(uuid);
        if (playerConfig != null) {
            return playerConfig.getDouble("balance", 0.0);
        }
        // -1.0 marks a missing file, distinct from a stored zero balance.
        return -1.0; // Return -1.0 if the player config doesn't exist
    }
    public void setPlayerBal(UUID uuid, double amount) {
        File playerFile = new File(playersFolder, uuid + ".yml");
        // Players without a file are never created here, so the new balance is dropped.
        if (!playerFile.exists()) {
            return; // Do nothing if the file doesn't exist
        }
    
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
        playerConfig.set("balance", amount);
    
        // Save the updated YAML file
        try {
            playerConfig.save(playerFile);
        } catch (IOException e) {
            // A failed save only prints the trace; the caller cannot tell the balance was not
            // written.
            e.printStackTrace();
        }
    


    }


}
