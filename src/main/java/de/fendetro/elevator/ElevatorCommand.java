/*
 * Handles /elevator for a player standing on a module: the first word, plus the second one for
 * group, forms the action, owner-only actions need the module's owner or elevator.admin, and each
 * action then reads or writes the module's row, its group or its column through DatabaseManager.
 * Every path sends one message and returns true, so Bukkit never shows the usage text itself.
 */
package de.fendetro.elevator;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Runs /elevator on the module the player stands on, found as ElevatorTabCompleter finds it. */
public class ElevatorCommand implements CommandExecutor {
    private static final String PREFIX = "§8[§bElevator§8] ";

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(PREFIX + "§cNur Spieler können diesen Befehl benutzen.");
            return true;
        }
        // Unknown first words stop here, so later code only sees words from
        // ElevatorTabCompleter.SUBCOMMANDS.
        if (args.length == 0 || !ElevatorTabCompleter.SUBCOMMANDS.contains(args[0].toLowerCase())) {
            p.sendMessage(PREFIX + "§7Benutze: /elevator <name|group|private|public|status>");
            return true;
        }
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        Block module = ElevatorTabCompleter.findModuleUnderPlayer(p, db);
        if (module == null) {
            p.sendMessage(PREFIX + "§cDu stehst auf keinem Aufzug-Modul!");
            return true;
        }
        Location loc = module.getLocation();
        String groupId = db.getGroupId(loc);
        // For example Group SCAN becomes group scan and name Shop Oben becomes name; a bare group
        // stays group and falls to default.
        String action = (args[0] + (args[0].equalsIgnoreCase("group") && args.length > 1 ? " " + args[1] : "")).toLowerCase();
        // group info and status stay open to anyone standing on the module.
        if (List.of("name", "group scan", "group unlink", "private", "public").contains(action)
                && !p.getUniqueId().equals(db.getOwner(loc)) && !p.hasPermission("elevator.admin")) {
            p.sendMessage(PREFIX + "§cDas ist nicht dein Aufzug!");
            return true;
        }
        switch (action) {
            case "name" -> {
                // Every word after name is joined with single spaces; with none the name is empty.
                String name = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // A module without a group gets a new one carrying the name, so a name always
                // lives in floor_groups.
                if (groupId == null) db.setGroupId(loc, db.createGroup(name));
                else db.setGroupName(groupId, name);
                p.sendMessage(PREFIX + "§aEtagenname gesetzt: §f" + name);
            }
            case "group scan" -> {
                if (groupId == null) groupId = db.createGroup("Etage");
                // From this module on to the registered modules beside it: x or z one apart, same y.
                Deque<Block> next = new ArrayDeque<>(List.of(module));
                Set<Block> seen = new HashSet<>();
                while (!next.isEmpty()) {
                    Block b = next.pop();
                    // Marking a block seen first keeps the walk from revisiting it, and a block
                    // that is not a module ends that branch; with modules at 0 64 0, 1 64 0, 1 64
                    // 1 and 3 64 0, a scan from the first reaches three, since 2 64 0 holds none.
                    if (!seen.add(b) || !db.isElevator(b.getLocation())) continue;
                    db.setGroupId(b.getLocation(), groupId);
                    for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) next.push(b.getRelative(d[0], 0, d[1]));
                }
                // Counts every module with this id, including ones that joined it earlier
                // elsewhere.
                p.sendMessage(PREFIX + "§aDie Gruppe umfasst jetzt §f" + db.countGroupModules(groupId) + " §aModule.");
            }
            case "group info" -> p.sendMessage(PREFIX + (groupId == null ? "§eDieses Modul gehört zu keiner Gruppe."
                    : "§7Gruppe §f" + groupId + "§7, Name: §f" + db.getGroupName(groupId) + "§7, Module: §f" + db.countGroupModules(groupId)));
            case "group unlink" -> {
                // Only this module leaves; the group row and the other members stay.
                db.setGroupId(loc, null);
                p.sendMessage(PREFIX + "§aModul aus der Gruppe gelöst.");
            }
            case "private", "public" -> {
                db.setColumnPublic(loc, action.equals("public"));
                p.sendMessage(PREFIX + "§aDer Aufzug ist jetzt " + (action.equals("public") ? "öffentlich." : "privat."));
            }
            case "status" -> {
                String name = db.getFloorCustomName(loc);
                p.sendMessage(PREFIX + "§7Etage: §f" + (name != null ? name : "keine") + "§7, " + (db.isPublic(loc) ? "§aöffentlich" : "§cprivat")
                        + "§7, Besitzer: §f" + db.getOwner(loc) + "§7, Gruppe: §f" + (groupId != null ? groupId : "keine"));
            }
            default -> p.sendMessage(PREFIX + "§7Benutze: /elevator group <info|scan|unlink>");
        }
        return true;
    }
}
