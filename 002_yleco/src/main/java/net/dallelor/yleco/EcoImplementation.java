/*
 * Answers Vault's economy calls by reading and writing each player's balance through PlayerFile,
 * keyed by the player's UUID. A deposit or withdrawal reads the current balance, computes the new
 * one and stores it back. Its response carries the amount moved and the resulting balance.
 */
package net.dallelor.yleco;

import net.dallelor.yleco.players.PlayerFile;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/**
 * The economy that Vault hands to other plug-ins, over the balances that PlayerFile keeps.
 */
public class EcoImplementation implements Economy {
    private final ecoMain main;
    private final PlayerFile pf;

    public EcoImplementation(ecoMain main, PlayerFile pf) {
        this.main = main;
        this.pf = pf;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return pf.getPlayerBal(player.getUniqueId());
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player) + amount;
        pf.setPlayerBal(player.getUniqueId(), balance);
        return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        // 餘額不足時不扣款
        if (balance < amount) {
            // For example, a balance of 5 and an amount of 8 give FAILURE with amount 0 and the
            // balance still 5, while withdrawing exactly 5 succeeds and leaves 0.
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        }
        pf.setPlayerBal(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }
}
