// Stand-in for a Minecraft server: hosts the plug-in that plugin.yml names and acts out typed lines.
package standin;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final JavaPlugin plugin;

    public ConsoleHost(File pluginsFolder) throws Exception {
        Bukkit.start(world);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, ?>) description.get("commands")).keySet().forEach(label -> commands.put(label, new Command()));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) if (!host.run(in.nextLine())) return;
        host.run("stop");
    }

    /** Acts out one typed line; returns false once the server has stopped. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) return true;
        try {
            Player p = w.length > 1 ? players.get(w[1]) : null;
            switch (w[0]) {
                // Players always join at 0.5, 64, 0.5, not at a world spawn or saved position as
                // on a server.
                case "join" -> players.put(w[1], new Player(w[1], new Location(world, 0.5, 64, 0.5), w.length > 2 && w[2].equals("op")));
                case "gamemode" -> p.setGameMode(GameMode.valueOf(w[2]));
                case "place" -> {
                    Block block = block(w);
                    Material before = block.getType();
                    ItemStack item = new ItemStack(Material.valueOf(w[5]));
                    if (w.length > 6) {
                        ItemMeta meta = item.getItemMeta();
                        meta.setDisplayName(String.join(" ", Arrays.copyOfRange(w, 6, w.length)));
                        item.setItemMeta(meta);
                    }
                    block.setType(item.getType());
                    if (call(new BlockPlaceEvent(block, item, p))) block.setType(before);
                }
                case "sign" -> {
                    Block block = block(w);
                    block.setType(Material.OAK_SIGN);
                    String[] lines = Arrays.copyOf((line.trim().split("\\s+", 6)[5] + "|||").split("\\|", -1), 4);
                    call(new SignChangeEvent(block, p, lines));
                    for (int i = 0; i < 4; i++) ((Sign) block.getState()).setLine(i, lines[i]);
                    System.out.println("sign " + w[2] + " " + w[3] + " " + w[4] + ": " + block.getState());
                }
                case "click" -> call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w)));
                case "slot" -> call(new InventoryClickEvent(p.getOpenInventory(), p, Integer.parseInt(w[2])));
                case "tp" -> p.setLocation(location(w));
                case "move" -> {
                    Location from = p.getLocation(), to = location(w);
                    to.setYaw(from.getYaw());
                    to.setPitch(from.getPitch());
                    if (!call(new PlayerMoveEvent(p, from, to)) && p.getLocation().toString().equals(from.toString())) p.setLocation(to);
                }
                case "sneak" -> call(new PlayerToggleSneakEvent(p, true));
                case "break" -> {
                    if (!call(new BlockBreakEvent(block(w), p))) block(w).setType(Material.AIR);
                }
                case "cmd" -> commands.get(w[2]).execute(p, w[2], Arrays.copyOfRange(w, 3, w.length));
                case "tab" -> {
                    String[] args = line.stripLeading().split(" +", -1);
                    p.sendMessage("tab " + commands.get(w[2]).tabComplete(p, w[2], Arrays.copyOfRange(args, 3, args.length)));
                }
                case "tick" -> {
                    // Scheduled tasks advance only when tick lines are typed, not on a clock as on
                    // a server, so a wait line sleeps without running any task.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) Bukkit.getPluginManager().tick();
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                default -> System.out.println("unknown line: " + line);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
        return true;
    }

    private Block block(String[] w) { return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); }

    private Location location(String[] w) { return new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])); }

    private static boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
