// Stand-in for the server API (Bukkit), written from the parts' calls; see README.md.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_AQUA('3'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    /** Turns altChar followed by a colour or format code into the § form. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        // Keeps code-letter case; Bukkit lowercases it.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "§");
    }
}
