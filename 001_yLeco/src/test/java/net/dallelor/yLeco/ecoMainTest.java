package net.dallelor.yLeco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 1's commands, run through ecoMain.onEnable in the stand-in server as players type them. */
class ecoMainTest {
    @TempDir
    File plugins;
    Server server;

    /**
     * Each test starts with Alice, Bob and Admin, an operator, online, and the joins write their
     * balance files.
     */
    @BeforeEach
    void start() {
        server = new Server(plugins);
        server.load(ecoMainTest.class::getClassLoader);
        run("join Alice");
        run("join Bob");
        run("join Admin op");
    }

    String run(String line) {
        return String.join("\n", server.run(line));
    }

    /**
     * Files are keyed by UUID, which is looked up through the same server.
     */
    File file(String name) {
        return new File(plugins, "yLeco/players/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml");
    }

    double balance(String name) {
        // -1 marks a missing file or key, apart from any real balance.
        return YamlConfiguration.loadConfiguration(file(name)).getDouble("balance", -1);
    }

    @Test
    void startWritesConfigAndFirstJoinWritesDefaultMoney() {
        assertTrue(new File(plugins, "yLeco/config.yml").isFile());
        assertEquals(100.0, balance("Alice"));
        run("Admin /eco add Alice 5");
        // Rejoining must keep 105 rather than reset Alice to the default 100.
        run("leave Alice");
        run("join Alice");
        assertEquals(105.0, balance("Alice"));
    }

    @Test
    void balanceShowsOwnBalanceAndRefusesConsole() {
        assertEquals("[Alice] §a您的餘額: §6100.0", run("Alice /balance"));
        assertEquals("[console] This command can just used by player!", run("/balance"));
    }

    @Test
    void payMovesMoneyAndTellsBoth() {
        String out = run("Alice /pay Bob 30");
        assertTrue(out.contains("[Alice] §a您已成功將 §630.0") && out.contains("[Bob] §bAlice§a 將 §630.0"), out);
        assertEquals(70.0, balance("Alice"));
        assertEquals(130.0, balance("Bob"));
    }

    @Test
    void payRefusesBadArguments() {
        assertTrue(run("Alice /pay Bob").contains("指令格式錯誤"));
        assertTrue(run("Alice /pay Bob abc").contains("請輸入有效的數值"));
        // All three parse as doubles, but each must be refused as not above zero.
        for (String amount : new String[] {"NaN", "Infinity", "0"}) {
            assertTrue(run("Alice /pay Bob " + amount).contains("金額必須大於0"), amount);
        }
        assertTrue(run("Alice /pay Nobody 5").contains("目標玩家不存在"));
        // 100.5 is half a unit over Alice's 100.
        assertTrue(run("Alice /pay Bob 100.5").contains("您的餘額不足"));
        assertEquals(100.0, balance("Alice"));
        assertEquals(100.0, balance("Bob"));
        // With Bob's file gone he counts as absent, and Alice must not be charged.
        assertTrue(file("Bob").delete());
        assertTrue(run("Alice /pay Bob 30").contains("目標玩家不存在"));
        assertEquals(100.0, balance("Alice"));
    }

    @Test
    void ecoAddRemoveResetTellTheTarget() {
        assertTrue(run("Admin /eco add Alice 25").contains("[Alice] §a您的餘額已被管理員修改!\n§a您的餘額: §6125.0"));
        // After the add Alice has 125, so 125.5 is refused and exactly 125 leaves 0.
        assertTrue(run("Admin /eco remove Alice 125.5").contains("對方餘額小於欲扣除之金額"));
        assertTrue(run("Admin /eco remove Alice 125").contains("[Alice]"));
        assertEquals(0.0, balance("Alice"));
        assertTrue(run("Admin /eco reset Alice").contains("[Alice]"));
        assertEquals(100.0, balance("Alice"));
    }

    @Test
    void ecoRefusesWithoutPermissionOrWithBadArguments() {
        assertTrue(run("Bob /eco add Alice 5").contains("你沒有權限執行這個指令"));
        assertTrue(run("Admin /eco add").contains("用法"));
        assertTrue(run("Admin /eco add Nobody 5").contains("目標玩家不存在"));
        assertTrue(run("Admin /eco add Alice").contains("請提供金額"));
        assertTrue(run("Admin /eco add Alice abc").contains("請輸入有效的數值"));
        assertTrue(run("Admin /eco remove Alice -5").contains("金額必須大於0"));
        assertEquals(100.0, balance("Alice"));
    }

    @Test
    void tabCompletesActionsThenPlayerNames() {
        // The trailing space gives an empty second word, so every action is offered.
        assertEquals("[tab] add, remove, reset", run("tab Admin /eco "));
        // Prefix a matches Alice and Admin in join order.
        assertEquals("[tab] Alice, Admin", run("tab Admin /eco add a"));
        assertEquals("[tab] Bob", run("tab Alice /pay B"));
    }
}
