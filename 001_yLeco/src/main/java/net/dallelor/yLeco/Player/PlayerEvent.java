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
 * Listens for joins; each player's balance lives in players/<uuid>.yml under the data folder, under
 * the key "balance"; every read and write goes to that file, with no cache.
 */
public class PlayerEvent implements Listener {
    private final File playersFolder;
    private final ecoMain plugin;
    private final PlayerFile pf;

    public PlayerEvent(File dataFolder, ecoMain plugin, PlayerFile pf){
        // mkdirs runs in the constructor, so the folder exists before the first join tries to
        // create a file in it. It must resolve to the same folder PlayerFile uses, or balances
        // written there would not be found here.
        this.playersFolder = new File(dataFolder,"players");
        this.pf = pf;
        if(!playersFolder.exists()){
            playersFolder.mkdirs();
        }
        this.plugin = plugin;
    }



    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player joinedPlayer = event.getPlayer();
        // Runs on every join; only the first join writes the starting balance, so a returning
        // player keeps theirs.
        pf.CreatePlayerFile(joinedPlayer);
    }

    public FileConfiguration getPlayerConfig(UUID uuid) {
        File playerFile = new File(playersFolder, uuid.toString() + ".yml");
        if (!playerFile.exists()) {
            // A null return means the player has never joined on this server.
            return null; // 玩家的檔案不存在，返回 null
        }
        return YamlConfiguration.loadConfiguration(playerFile);
    }

    public double getPlayerBal(UUID uuid){
        FileConfiguration playerConfig = getPlayerConfig(uuid);
        if (playerConfig != null) {
            return playerConfig.getDouble("balance",0);
        }
        // 如果檔案不存在，返回-1表示出錯
        return -1;
    }

    /**
     * With no file yet, the new balance is dropped without any message.
     */
    public void setPlayerBal(UUID uuid, double amount) {
        File playerFile = new File(playersFolder, uuid + ".yml");
        // 玩家檔案不存在時不做任何事
        if (!playerFile.exists()) {
            return;
        }

        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
        // 更新玩家餘額
        playerConfig.set("balance", amount);
        try {
            // A failed save only prints the stack trace, so the caller still reports success.
            playerConfig.save(playerFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
