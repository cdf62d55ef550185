// Stand-in for the Minecraft server that hosts the plug-ins, written from the parts' calls; see README.md.
// `java -jar stubs.jar PLUGIN.jar...` loads the plug-ins and reads lines from standard input; tests use run().
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Logger logger = logger("Server");
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> joined = new HashSet<>();
    private final List<Supplier<ClassLoader>> sources = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private List<String> printed = new ArrayList<>();
    private long currentTick;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            URL url = new File(jar).toURI().toURL();
            server.load(() -> new URLClassLoader(new URL[] {url}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.run("stop");
    }

    /** Loads a plug-in from the plugin.yml and classes of a class loader, and enables it; gives what was printed. */
    public List<String> load(Supplier<ClassLoader> source) {
        printed = new ArrayList<>();
        sources.add(source);
        enable(source.get());
        return printed;
    }

    /** Carries out one line as typed at the server (see README.md); gives what was printed meanwhile. */
    public List<String> run(String line) {
        printed = new ArrayList<>();
        String[] words = line.trim().split(" ");
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "leave" -> online.remove(words[1]);
            case "tick" -> tick(Long.parseLong(words[1]));
            case "stop" -> disable();
            case "reload" -> {
                disable();
                sources.forEach(source -> enable(source.get()));
            }
            case "tab" -> {
                String[] typed = line.split(" ", 3)[2].substring(1).split(" ", -1);
                PluginCommand command = getCommand(typed[0]);
                // A command without a completer gives an empty list here, whereas Bukkit would
                // offer matching online player names instead.
                print("[tab] " + (command == null ? "" : String.join(", ",
                        command.tabComplete(online.get(words[1]), typed[0], Arrays.copyOfRange(typed, 1, typed.length)))));
            }
            default -> {
                boolean byConsole = words[0].startsWith("/");
                CommandSender sender = byConsole ? console : online.get(words[0]);
                if (sender == null) {
                    print(words[0] + " is not online");
                } else {
                    dispatch(sender, Arrays.copyOfRange(words, byConsole ? 0 : 1, words.length));
                }
            }
        }
        return printed;
    }

    private void dispatch(CommandSender sender, String[] typed) {
        String label = typed[0].substring(1);
        PluginCommand command = getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.execute(sender, label, Arrays.copyOfRange(typed, 1, typed.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    /**
     * Only names declared under each plug-in's commands are found, searching the first-loaded
     * plug-in first; unlike Bukkit's command map, aliases and the plugin:name form are not looked
     * up.
     */
    private PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getCommand(label) != null) {
                return plugin.getCommand(label);
            }
        }
        return null;
    }

    private void join(String name, boolean op) {
        // Op status comes only from this join line and is not remembered, unlike Bukkit's saved
        // operator list.
        Player player = new Player(name, op, !joined.add(name));
        online.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.next <= currentTick && tasks.contains(task)) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void enable(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile((Map<String, Object>) new Yaml().load(in));
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()));
            plugins.add(plugin);
            pluginManager.addPlugin(plugin);
            plugin.onEnable();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Disables every plug-in, forgetting its listeners, services and tasks. */
    private void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            pluginManager.removePlugin(plugin);
            servicesManager.unregisterAll(plugin);
            tasks.removeIf(task -> task.plugin == plugin);
        }
        plugins.clear();
    }

    /** Runs the task on the ticks to come, the first after the delay (at least one tick). */
    public void schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(plugin, runnable, currentTick + Math.max(delay, 1), Math.max(period, 1)));
    }

    public void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /** A logger whose lines are printed as [NAME] text. */
    public Logger logger(String name) {
        Logger named = Logger.getAnonymousLogger();
        named.setUseParentHandlers(false);
        named.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return named;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Player getPlayerExact(String name) {
        // The lookup here is exact and case-sensitive, while Bukkit's getPlayerExact ignores case.
        return online.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    /** The online player itself, else one who says whether that name ever joined. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = online.get(name);
        // A fresh offline player here is never op, even if that name joined as op, whereas
        // Bukkit's offline players reflect the operator list.
        return player != null ? player : new Player(name, false, joined.contains(name));
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }
}
