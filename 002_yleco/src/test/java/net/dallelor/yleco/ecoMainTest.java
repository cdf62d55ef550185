package net.dallelor.yleco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 2's commands and services, run through ecoMain.onEnable in the stand-in server as players type them. */
class ecoMainTest {
    /**
     * Serves tag_name as latestTag to the update check; tests change it to trigger the notice.
     */
    static HttpServer releases;
    static String latestTag = "v1.0";

    @TempDir
    File plugins;
    Server server;

    @BeforeAll
    static void startReleases() throws Exception {
        // Port 0 lets the system pick a free port, and the property carries the chosen address.
        releases = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        releases.createContext("/", exchange -> {
            byte[] body = ("{\"tag_name\":\"" + latestTag + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        releases.start();
        System.setProperty("yleco.update-url", "http://127.0.0.1:" + releases.getAddress().getPort() + "/");
    }

    @AfterAll
    static void stopReleases() {
        releases.stop(0);
    }

    /**
     * Loads the plug-in, then replays each line; only the load output is returned, so the startup
     * update notice can be checked.
     */
    String start(String... lines) {
        server = new Server(plugins);
        String out = String.join("\n", server.load(ecoMainTest.class::getClassLoader));
        for (String line : lines) {
            run(line);
        }
        return out;
    }

    String run(String line) {
        return String.join("\n", server.run(line));
    }

    double balance(String name) {
        File file = new File(plugins, "yleco/players/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file).getDouble("balance", -1);
    }

    @Test
    void startRegistersTheEconomyAndWritesItsFiles() {
        assertFalse(start().contains("new version"));
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        assertInstanceOf(EcoImplementation.class, economy);
        assertSame(economy, ((ecoMain) server.getPluginManager().getPlugin("yleco")).econ);
        assertTrue(new File(plugins, "yleco/config.yml").isFile());
        assertTrue(new File(plugins, "yleco/Lang/zh_tw.yml").isFile());
    }

    @Test
    void economyServiceSharesTheBalanceFiles() {
        // Here a join writes no file, and a missing balance counts as 0, so depositing 50 gives
        // 50.
        start("join Alice");
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        assertEquals(50.0, economy.depositPlayer(Bukkit.getOfflinePlayer("Alice"), 50).balance);
        assertEquals("[Alice] §bAlice §a的餘額: §650.0", run("Alice /money"));
        // Withdrawing 60 from 50 fails and changes nothing; 20 then leaves 30.
        assertEquals(EconomyResponse.ResponseType.FAILURE, economy.withdrawPlayer(Bukkit.getOfflinePlayer("Alice"), 60).type);
        assertEquals(30.0, economy.withdrawPlayer(Bukkit.getOfflinePlayer("Alice"), 20).balance);
        assertEquals(30.0, balance("Alice"));
    }

    @Test
    void moneyShowsOwnOrAnotherOnlineBalance() {
        start("join Alice", "join Bob", "join Admin op", "Admin /eco set Bob 7");
        // Alice has no file, so her balance shows as 0.0.
        assertEquals("[Alice] §bAlice §a的餘額: §60.0", run("Alice /money"));
        assertEquals("[Alice] §bBob §a的餘額: §67.0", run("Alice /money Bob"));
        assertTrue(run("Alice /money Nobody").contains("目標玩家不存在"));
        assertTrue(run("Alice /money Bob Admin").contains("/money [玩家]"));
        assertEquals("[Server] §c此指令只能由玩家使用!", run("/money"));
    }

    @Test
    void payCreditsOnlineAndOfflinePlayers() {
        // Carol has played before but is offline, so the payment to her has to go to her file.
        start("join Alice", "join Bob", "join Carol", "leave Carol", "join Admin op", "Admin /eco set Alice 100");
        String out = run("Alice /pay Bob 30");
        assertTrue(out.contains("[Alice]") && out.contains("[Bob] §bAlice §a將 §630.0"), out);
        run("Alice /pay Carol 20");
        assertEquals(50.0, balance("Alice"));
        assertEquals(30.0, balance("Bob"));
        assertEquals(20.0, balance("Carol"));
    }

    @Test
    void payRefusesBadArguments() {
        start("join Alice", "join Bob", "join Admin op", "Admin /eco set Alice 100");
        assertTrue(run("Alice /pay Bob").contains("/pay <玩家> <金額>"));
        assertTrue(run("Alice /pay Nobody 5").contains("目標玩家不存在"));
        assertTrue(run("Alice /pay Bob abc").contains("請輸入有效的數值"));
        // Unlike the first part, NaN is refused here as an invalid number, not as a nonpositive
        // amount.
        assertTrue(run("Alice /pay Bob NaN").contains("請輸入有效的數值"));
        assertTrue(run("Alice /pay Bob 0").contains("金額必須大於0"));
        assertTrue(run("Alice /pay Bob 100.5").contains("您的餘額不足"));
        assertEquals(100.0, balance("Alice"));
    }

    @Test
    void ecoActionsAnswerTheNewBalance() {
        start("join Alice", "join Bob", "join Admin op");
        assertTrue(run("Alice /eco set Alice 5").contains("你沒有權限執行這個指令"));
        assertTrue(run("Admin /eco set Alice 40").endsWith("§640.0"));
        assertTrue(run("Admin /eco add Alice 15").endsWith("§655.0"));
        assertTrue(run("Admin /eco remove Alice 5").endsWith("§650.0"));
        assertTrue(run("Admin /eco reset Alice").endsWith("§6100.0"));
        // The console may run eco, and the reply goes back to it.
        assertTrue(run("/eco add Alice 5").startsWith("[console]"));
        assertEquals(105.0, balance("Alice"));
        // Bob's join wrote no file; the reload then writes the default 100 for him.
        assertEquals(-1, balance("Bob"));
        assertTrue(run("Admin /eco reload").contains("已重新載入"));
        assertEquals(100.0, balance("Bob"));
    }

    @Test
    void ecoShowsUsageForMissingArgumentsOrAmounts() {
        start("join Alice", "join Admin op");
        assertEquals("[Admin] §a用法:\n[Admin] §2/eco set <玩家> <金額>", run("Admin /eco set"));
        assertEquals("[Admin] §a用法:\n[Admin] §2/eco add <玩家> <金額>", run("Admin /eco add Alice"));
        assertTrue(run("Admin /eco add Alice Infinity").contains("請輸入有效的數值"));
        assertTrue(run("Admin /eco add Alice -1").contains("金額必須大於0"));
        assertEquals(-1, balance("Alice"));
    }

    @Test
    void tabCompletesPlayerNamesAndEcoActions() {
        start("join Alice", "join Bob", "join Admin op");
        assertEquals("[tab] Alice, Admin", run("tab Bob /money a"));
        assertEquals("[tab] Bob", run("tab Alice /pay B"));
        // Actions come in this fixed order, not sorted.
        assertEquals("[tab] reset, set, add, remove, reload", run("tab Admin /eco "));
        // A lowercase b still matches Bob.
        assertEquals("[tab] Bob", run("tab Admin /eco add b"));
    }

    /**
     * Rate 0.05 and minimum 1000: after 40 ticks nothing is taken, by tick 60 Rich loses 5% of
     * 2000 = 100, and Poor at exactly 1000 keeps it all.
     */
    @Test
    void taxTakesItsShareAboveTheMinimumOnceTheIntervalHasPassed() throws Exception {
        new File(plugins, "yleco").mkdirs();
        Files.writeString(new File(plugins, "yleco/config.yml").toPath(),
                "defaultEconomy: 100.0\ntax:\n  rate: 0.05\n  interval: 3\n  min: 1000.0\n");
        start("join Rich", "join Poor", "join Admin op", "Admin /eco set Rich 2000", "Admin /eco set Poor 1000");
        run("tick 40");
        assertEquals(2000.0, balance("Rich"));
        assertTrue(run("tick 20").contains("[Rich] §a已依稅率 §65.0% §a收取稅金 §6100.0"));
        assertEquals(1900.0, balance("Rich"));
        assertEquals(1000.0, balance("Poor"));
    }

    @Test
    void updateCheckTellsConsoleAndOnlineOperators() {
        // Only online operators get the in-game notice, so Bob must see nothing.
        start("join Admin op", "join Bob");
        latestTag = "v1.1";
        try {
            String out = run("reload");
            assertTrue(out.contains("[console] §cThere is a new version! Current version: 1.0, Latest version: 1.1"), out);
            assertTrue(out.contains("[Admin] §3§l[YLEconomy]There is a new version of the plugin! Please check for updates. <https://"), out);
            assertFalse(out.contains("[Bob]"));
        } finally {
            // Restored so the other tests start with no newer version.
            latestTag = "v1.0";
        }
    }
}
