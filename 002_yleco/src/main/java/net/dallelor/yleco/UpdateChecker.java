/*
 * Checks once whether a newer release exists by fetching a JSON release description over HTTP and
 * pulling out the tag_name value with plain string searches rather than a JSON parser. Both the
 * fetched tag and the running version go through cleanVersion before they are compared. When the
 * cleaned values differ, the console gets a plain red line and every operator online at that
 * moment gets a clickable chat message that opens DOWNLOAD_URL.
 */
package net.dallelor.yleco;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    
    private static final String API_URL = "https://api.github.com/repos/example-owner/example-repo/releases/latest";
    private static final String DOWNLOAD_URL = "https://github.com/example-owner/example-repo/releases/latest";

    /**
     * Asks the address in the system property yleco.update-url, else API_URL. Runs on the calling
     * thread; a network or parse error is only printed, so startup carries on without a notice.
     */
    public static void checkForUpdates(String currentVersion, JavaPlugin plugin) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("yleco.update-url", API_URL)).openConnection();
            connection.setRequestMethod("GET");
            // Sends a User-Agent header, which the GitHub REST API requires on every request.
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            // Lines are appended without separators, which does not affect the single search for
            // the tag that follows.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();

            String latestVersion = extractVersionFromResponse(response.toString());

            // 移除版本號碼前面的文字和符號
            latestVersion = cleanVersion(latestVersion);
            currentVersion = cleanVersion(currentVersion);
            ConsoleCommandSender console = Bukkit.getConsoleSender();

            // The cleaned tags are compared as exact strings and no ordering is computed, so any
            // difference triggers the notice, not only a higher remote number.
            if (!currentVersion.equals(latestVersion)) {
                // 有新版本
                console.sendMessage(ChatColor.RED + "There is a new version! Current version: " + currentVersion + ", Latest version: " + latestVersion);
                // 提示OP有新的插件版本可供下载
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Only operators online right now are told; players who join later get nothing
                    // from this check.
                    if (player.isOp()) {
                        TextComponent msg = new TextComponent(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "[YLEconomy]There is a new version of the plugin! Please check for updates.");
                        msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to download the latest version").create()));
                        msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, DOWNLOAD_URL));
                        player.spigot().sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String extractVersionFromResponse(String response) {
        // 12 is the length of the search text "tag_name":" including its opening quote, so
        // startIndex lands on the first character of the value; for example {"tag_name":"v1.3"}
        // yields v1.3.
        int startIndex = response.indexOf("\"tag_name\":\"") + 12;
        int endIndex = response.indexOf("\"", startIndex);
        return response.substring(startIndex, endIndex);
    }

    /**
     * Strips a leading lowercase v, then drops everything up to and including the first dash: v1.3
     * becomes 1.3 and release-1.3 becomes 1.3, while a tag with neither is returned unchanged.
     */
    private static String cleanVersion(String version) {
        // 移除前缀v
        if (version.startsWith("v")) {
            version = version.substring(1);
        }
        
        // 移除-之前的所有文字和符号
        int dashIndex = version.indexOf("-");
        if (dashIndex != -1 ) {
            version = version.substring(dashIndex + 1);
        }
        
        return version;
    }
}
