/*
 * Plugin entry point that registers its own Economy provider with Bukkit's services manager, then
 * fetches the top-priority Economy back into econ for the command classes to use. onEnable also
 * wires the money, pay and eco executors and their tab completers, writes the bundled language
 * file and runs the update check. getMsg resolves every user-facing message from the language file
 * chosen in config.yml.
 */
package net.dallelor.yleco;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import net.dallelor.yleco.commands.eco;
import net.dallelor.yleco.commands.money;
import net.dallelor.yleco.commands.pay;
import net.dallelor.yleco.commands.suggestions.ecoSuggestion;
import net.dallelor.yleco.commands.suggestions.moneySuggestion;
import net.dallelor.yleco.commands.suggestions.paySuggestion;
import net.dallelor.yleco.players.PlayerFile;
import net.dallelor.yleco.players.taxManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public final class ecoMain extends JavaPlugin {

        /**
         * Filled by setupVault and read directly by the command executors; it stays null when
         * setupVault returns false.
         */
        public Economy econ = null;
        private PlayerFile pf;
    
        @Override
        public void onEnable() {
            // Written before the first getConfig call, which loads config.yml once.
            saveDefaultConfig();
            pf = new PlayerFile(this);
            EcoImplementation economyProvider = new EcoImplementation(this, pf);
            // Registered at Highest before setupVault runs, so the getRegistration lookup there
            // normally returns this provider.
            getServer().getServicesManager().register(Economy.class, economyProvider, this, ServicePriority.Highest);
            if (!setupVault()) {
                getLogger().info("Can't found Vault!");
            }
            taxManager tM = new taxManager(this, pf);
            tM.tax();
            // getCommand returns null for names missing from plugin.yml, so these three commands
            // must be declared there.
            getCommand("money").setExecutor(new money(this));
            getCommand("pay").setExecutor(new pay(this));
            getCommand("eco").setExecutor(new eco(this, pf));
            getCommand("money").setTabCompleter(new moneySuggestion());
            getCommand("pay").setTabCompleter(new paySuggestion());
            getCommand("eco").setTabCompleter(new ecoSuggestion());
            // replace is true, so zh_tw.yml is rewritten from the jar on every enable, and edits
            // to it do not survive a restart.
            saveResource("Lang/zh_tw.yml",true);
            // 获取插件版本信息
            String currentVersion = this.getDescription().getVersion();

            // 检查更新
            UpdateChecker.checkForUpdates(currentVersion, this);
        }
        
        @Override
        public void onDisable() {
        }
    
        private boolean setupVault() {
            getLogger().info("Try registering as an economic plugin for Vault...");
            if (getServer().getPluginManager().getPlugin("Vault") == null) {
                getLogger().info("Couldn't find Vault，registering failed！");
                return false;
            }
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp == null) {
                getLogger().info("Vault didn't find economic service！");
                return false;
            }
            econ = rsp.getProvider();
            getLogger().info("Vault successfully registering YLEconomyPlugin as an economic plugin！");
            return econ != null;
        }
    
        /**
         * Loads the language file from disk on each call; for example, language: en reads
         * Lang/en.yml in the data folder. A missing file or key yields the fallback text, and &
         * colour codes are then converted.
         */
        public String getMsg(String path) {
            String lang = this.getConfig().getString("language", "zh_tw"); 

            // 根据语言代码加载对应语言的文件
            File file = new File(getDataFolder(), "Lang/" + lang + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            return ChatColor.translateAlternateColorCodes('&', config.getString(path, "&4Message hasn't setup!"));
        }
}
