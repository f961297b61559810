package de.fendetro.elevator;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TextDisplay;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.joml.Vector3f;

public class HologramManager {

    /**
     * Erzeugt einen animierten Holo-Text über dem Spieler beim Ankommen.
     */
    public void spawnElevatorHolo(Location loc, String floorLabel) {
        // Etagenname des Moduls unter der Ankunftsposition
        String name = Elevator.getInstance().getDatabaseManager().getFloorCustomName(loc.clone().add(0, -1, 0).getBlock().getLocation());

        TextDisplay display = loc.getWorld().spawn(loc.clone().add(0, 1.5, 0), TextDisplay.class, d -> {
            d.setText((name == null ? "" : "§b" + name + "\n") + "§8» §f" + floorLabel + " §8«");
            d.setBillboard(Display.Billboard.CENTER); // Text schaut immer zum Spieler
            d.setShadowed(true);
            d.setBackgroundColor(Color.fromARGB(120, 0, 0, 0)); // Dezent schwarz hinterlegt
            // purgeAllHolograms finds these displays only by this tag.
            d.addScoreboardTag("ElevatorHolo"); // Wichtig für die Bereinigung!

            // 1.4x größer als Standard
            Transformation trans = d.getTransformation();
            trans.getScale().set(new Vector3f(1.4f, 1.4f, 1.4f));
            d.setTransformation(trans);
        });

        // Animation: Schwebt sanft nach oben und verschwindet nach etwa 2 Sekunden
        new BukkitRunnable() {
            int ticks = 0;
            @Override
            public void run() {
                // The display moves up 0.015 per tick for 41 ticks, about 0.6 blocks, and is then
                // removed. It is also removed if it became invalid earlier.
                if (ticks++ > 40 || !display.isValid()) {
                    display.remove();
                    cancel();
                    return;
                }
                display.teleport(display.getLocation().add(0, 0.015, 0));
            }
        }.runTaskTimer(Elevator.getInstance(), 0, 1);
    }

    /**
     * Löscht ALLE Hologramme, die im Plugin erstellt wurden.
     */
    public void purgeAllHolograms() {
        // Goes through all loaded entities in every world and removes only tagged text displays.
        for (World w : Bukkit.getWorlds()) {
            for (Entity e : w.getEntities()) {
                if (e instanceof TextDisplay && e.getScoreboardTags().contains("ElevatorHolo")) {
                    e.remove();
                }
            }
        }
    }
}
