/*
 * Periodically taxes online players. tax starts a repeating task only when tax.rate is above zero.
 * Each run asks PlayerFile whether a player's countdown has expired, then withdraws a share of
 * their balance through the main plugin's economy and sends them a message.
 */
package net.dallelor.yleco.players;

import java.util.List;

import net.dallelor.yleco.ecoMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class taxManager {

    private final ecoMain main;
    private final PlayerFile pf;

    public taxManager(ecoMain main, PlayerFile pf) {
        this.main = main;
        this.pf = pf;
    }

    public void tax() {
        double rate = main.getConfig().getDouble("tax.rate", 0);
        if (rate > 0) {
            timer(rate);
        }
    }

    private void timer(double rate) {
        // Runs on the main server thread with no initial delay and repeats every 20 ticks, about
        // once per second, which sets the pace of the PlayerFile countdown.
        new BukkitRunnable() {
            @Override
            public void run() {
                List<Player> onlinePlayers = List.copyOf(Bukkit.getOnlinePlayers());
                for (Player target : onlinePlayers) {
                    // Only players above tax.min have their countdown advanced, so time spent at
                    // or below it does not count.
                    if (main.econ.getBalance(target) > main.getConfig().getDouble("tax.min")) {
                        if (pf.timer(target)) {
                            // The amount is rounded down: a rate of 0.05 on a balance of 1234
                            // withdraws 61, and the message shows the rate as 5.0.
                            double amount = Math.floor(main.econ.getBalance(target) * rate);
                            main.econ.withdrawPlayer(target, amount);
                            target.sendMessage(main.getMsg("tax.successfully")
                                    .replace("%amount%", String.valueOf(amount))
                                    .replace("%rate%", String.valueOf(100 * rate))
                                    .replace("%balance%", String.valueOf(main.econ.getBalance(target))));
                        }
                    }
                }
            }
        }.runTaskTimer(main, 0, 20);
    }
}
