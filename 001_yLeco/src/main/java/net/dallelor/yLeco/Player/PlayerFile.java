package net.dallelor.yLeco.Player;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.dallelor.yLeco.ecoMain;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerFile {

    /**
     * Holds one YAML file per player, named by the player's UUID, under a "players" subfolder of
     * the given data folder.
     */
    private final File playersFolder;
    private final ecoMain plugin;
    

    public PlayerFile(File dataFolder, ecoMain plugin) {
        // The folder is created here at construction, so later file creation in it has a parent
        // directory to write into.
        this.playersFolder = new File(dataFolder, "players");
        if (!playersFolder.exists()) {
            playersFolder.mkdirs();
            
        }
        this.plugin = plugin;
    }
    public void CreatePlayerFile(Player player) {
        UUID uuid = player.getUniqueId();
        // A missing "default-money" key gives a starting balance of 0.0.
        double defaultBal = plugin.getConfig().getDouble("default-money", 0.0);
        
        File playerFile = new File(playersFolder, uuid + ".yml");
        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
        // Existing files are left as they are, so calling this again keeps a saved balance.
        if (!playerFile.exists()) {

            try {
                playerFile.createNewFile();
                playerConfig.set("balance", defaultBal);
                playerConfig.save(playerFile);

            } catch (IOException e) {
                // On an IO failure the trace is printed and the caller gets no error.
                e.printStackTrace();
            }

        }
        

    }



    
}
