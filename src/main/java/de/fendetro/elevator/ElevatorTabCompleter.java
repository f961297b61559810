/*
 * Supplies tab completions for the elevator command; players get suggestions, other senders get
 * none. The first argument offers the subcommands. The second offers group actions or, for name,
 * the first word of the stored name of the group of the module the player stands on. Later
 * arguments continue that stored name one word at a time while the typed words are still a prefix
 * of it.
 */
package de.fendetro.elevator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ElevatorTabCompleter implements TabCompleter {

    static final List<String> SUBCOMMANDS = Arrays.asList(
            "name", "group", "private", "public", "status"
    );

    private static final List<String> GROUP_SUBCOMMANDS = Arrays.asList(
            "info", "scan", "unlink"
    );

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player p)) return Collections.emptyList();

        if (args.length == 1) {
            return filter(SUBCOMMANDS, args[0]);
        }

        if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "group" -> { return filter(GROUP_SUBCOMMANDS, args[1]); }
                // Only the first word is offered here, because each further word arrives as its
                // own argument.
                case "name"  -> {
                    String currentName = getCurrentFloorName(p);
                    return currentName != null
                            ? filter(Collections.singletonList(currentName.split(" ")[0]), args[1])
                            : Collections.emptyList();
                }
            }
            return Collections.emptyList();
        }

        // ── /elevator name <teilname...> ─────────────────────────
        // args.length >= 3: die Namenswörter stehen in args[1..]
        // Wir zeigen immer nur das Wort an der aktuellen Position des vollständigen Namens an.
        if (args.length >= 3 && args[0].equalsIgnoreCase("name")) {
            String currentName = getCurrentFloorName(p);
            if (currentName != null) {
                // Tippt der Spieler noch den Namen und stimmt sein Präfix noch?
                String typed = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // Example: stored name Main Hall East and args name, Main, Ha give typed Main Ha,
                // which is a prefix, and wordIndex 1, so Hall is offered.
                if (currentName.toLowerCase().startsWith(typed.toLowerCase())) {
                    String[] nameParts = currentName.split(" ");
                    int wordIndex = args.length - 2; // 0-basiert
                    if (wordIndex < nameParts.length) {
                        return Collections.singletonList(nameParts[wordIndex]);
                    }
                }
            }
            return Collections.emptyList();
        }

        return Collections.emptyList();
    }

    /**
     * Findet den aktuellen Etagennamen, auf dem der Spieler steht.
     */
    private String getCurrentFloorName(Player p) {
        // Returns the group's name, not a per-floor name. It gives null when the player is on no
        // module, the module has no group, or the name is empty or equals Etage.
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();

        Block module = findModuleUnderPlayer(p, db);
        if (module == null) return null;

        String groupId = db.getGroupId(module.getLocation());
        if (groupId == null) return null;

        String name = db.getGroupName(groupId);
        return (name != null && !name.isEmpty() && !name.equals("Etage")) ? name : null;
    }

    /**
     * Findet das Aufzug-Modul, auf dem der Spieler steht.
     * Zuerst exakt unter den Füßen prüfen, dann Radius.
     */
    static Block findModuleUnderPlayer(Player p, DatabaseManager db) {
        // First checks the block one below the feet. Then it samples offsets in 0.5 steps for x
        // and z from -1 to 1 and y from -2 to 0.5, which is 5*5*6 = 150 points, and returns the
        // first registered detector hit.
        Location pLoc = p.getLocation();

        // Exakt den Block direkt unter den Füßen prüfen (Y - 1)
        Block directBelow = pLoc.clone().subtract(0, 1, 0).getBlock();
        if (directBelow.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(directBelow.getLocation())) {
            return directBelow;
        }

        // Falls nicht direkt unten, Radius prüfen (Fallback für leichte Versätze)
        for (double x = -1; x <= 1; x += 0.5) {
            for (double z = -1; z <= 1; z += 0.5) {
                for (double y = -2; y <= 0.5; y += 0.5) {
                    Block check = pLoc.clone().add(x, y, z).getBlock();
                    if (check.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(check.getLocation())) {
                        return check;
                    }
                }
            }
        }
        return null;
    }

    /** Filtert nach Tippfortschritt (case-insensitive). */
    private List<String> filter(List<String> options, String typed) {
        // Null or empty typed text returns a copy of all options. Otherwise it keeps the
        // case-insensitive prefix matches in option order.
        if (typed == null || typed.isEmpty()) return new ArrayList<>(options);
        List<String> result = new ArrayList<>();
        String lower = typed.toLowerCase();
        for (String s : options) {
            if (s.toLowerCase().startsWith(lower)) result.add(s);
        }
        return result;
    }
}
