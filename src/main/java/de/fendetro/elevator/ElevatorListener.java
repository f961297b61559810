/*
 * Turns registered daylight-detector blocks into elevator floors. Every registered module in the
 * same x/z column is a floor, ordered by height. Players move between floors by jumping (one up),
 * sneaking (one down), or picking a floor in a chest menu opened by right-clicking a module or an
 * elevator sign. Each handler asks the plugin's database manager again which blocks are modules
 * and for their owner, public flag and custom name. Per-player maps hold the last move time, the
 * last denial message time and the module a menu was opened from, so openGUI must run before a
 * menu click can be handled.
 */
package de.fendetro.elevator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ElevatorListener implements Listener {
    /**
     * Texture address handed to SkullCreator for the head item shown for every floor except the
     * one the menu was opened from.
     */
    private final String SKULL_URL = "http://textures.minecraft.net/texture/be8440e9d54ec7630b3e387f84e19e15f0b09d438a6bd784305df5d7608e6903";

    // Cooldown-System für flüssige Bewegung (300ms)
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    // Spam-Schutz für Fehlermeldungen (3 Sekunden Cooldown)
    private final Map<UUID, Long> deniedMessageCooldown = new HashMap<>();

    // The module each player last opened the menu on.
    private final Map<UUID, Block> menuModules = new HashMap<>();

    /**
     * Reacts to right-clicks on a module block itself, or on a sign whose first line reads
     * [Elevator] or whose second line contains AUFZUG, the formatted form onSignChange writes. For
     * a sign, the module is the first registered detector found within 3 blocks. Access needs a
     * public module, ownership or the elevator.admin permission; otherwise the click is cancelled
     * and a private message is sent.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || e.getClickedBlock() == null) return;

        Block block = e.getClickedBlock();
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();

        Location elevatorLoc = null;

        if (block.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(block.getLocation())) {
            elevatorLoc = block.getLocation();
        }
        else if (block.getType().name().contains("SIGN")) {
            Sign sign = (Sign) block.getState();
            if (sign.getLine(0).equalsIgnoreCase("[Elevator]") || sign.getLine(1).contains("AUFZUG")) {
                elevatorLoc = findModuleNearby(block.getLocation(), 3);
            }
        }

        if (elevatorLoc != null) {
            Player player = e.getPlayer();
            boolean isPublic = db.isPublic(elevatorLoc);
            boolean isOwner = db.getOwner(elevatorLoc).equals(player.getUniqueId());
            boolean isAdmin = player.hasPermission("elevator.admin");

            // DEBUG: Selektiv im Log anzeigen
            if (Elevator.getInstance().isDebugMode()) {
                Elevator.getInstance().getLogger().info("Spieler " + player.getName() + " interagiert mit Aufzug:");
                Elevator.getInstance().getLogger().info("  -> Public: " + isPublic);
                Elevator.getInstance().getLogger().info("  -> IsOwner: " + isOwner);
                Elevator.getInstance().getLogger().info("  -> IsAdmin: " + isAdmin);
            }

            if (!isPublic && !isOwner && !isAdmin) {
                player.sendMessage("§8[§bElevator§8] §cDieser Aufzug ist privat!");
                e.setCancelled(true);
                return;
            }

            // Cancelling keeps the clicked block's own right-click behaviour from running before
            // the menu opens.
            e.setCancelled(true);
            openGUI(player, elevatorLoc.getBlock());
        }
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        if (!e.getLine(0).equalsIgnoreCase("[Elevator]")) return;
        Location loc = findModuleNearby(e.getBlock().getLocation(), 3);

        e.setLine(0, "§7§m--§b §l● §7§m--");
        e.setLine(1, "§b§lAUFZUG");

        if (loc != null) {
            DatabaseManager db = Elevator.getInstance().getDatabaseManager();
            String customName = db.getFloorCustomName(loc);

            if (customName == null || customName.isEmpty()) {
                List<Block> floors = findFloorsInColumn(loc.getBlock());
                floors.sort(Comparator.comparingInt(Block::getY));
                // Example: modules at y=64, 70 and 80 with the sign near the one at 70 give index
                // 1, so Etage 1; index 0 and the not-found -1 both give Erdgeschoss.
                int floorIndex = -1;
                for (int i = 0; i < floors.size(); i++) {
                    if (floors.get(i).getY() == loc.getBlockY()) { floorIndex = i; break; }
                }
                String label = floorIndex <= 0 ? "Erdgeschoss" : "Etage " + floorIndex;
                e.setLine(2, "§f" + label);
            } else {
                e.setLine(2, "§f" + customName);
            }
        } else {
            e.setLine(2, "§8(Bereit)");
        }
        e.setLine(3, "§7§m--§b §l● §7§m--");
        e.getPlayer().sendMessage("§aAufzug-Schild wurde schick gemacht!");
    }

    /**
     * Scans the (2r+1)^3 cube around loc, 343 blocks for radius 3, looping x, then y, then z from
     * the negative corner. It returns the first registered detector, so with several modules
     * nearby the one with the smallest x wins, not the closest; returns null if none is found.
     */
    private Location findModuleNearby(Location loc, int radius) {
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Location check = loc.clone().add(x, y, z);
                    // The type check comes first, so the database is only queried for detector
                    // blocks.
                    if (check.getBlock().getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(check)) return check;
                }
            }
        }
        return null;
    }

    /**
     * Builds a 27-slot menu with one item per floor in the clicked module's column, bottom to top.
     * The clicked floor shows as a beacon, the others as custom heads. The fourth lore line stores
     * the floor's y behind a hidden colour code, which onInventoryClick parses back, so the lore
     * order must stay as it is.
     */
    private void openGUI(Player p, Block clickedBlock) {
        List<Block> floors = findFloorsInColumn(clickedBlock);
        floors.sort(Comparator.comparingInt(Block::getY));

        Inventory inv = Bukkit.createInventory(null, 27, "§8» §bAufzug-Menü");
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();

        for (int i = 0; i < floors.size(); i++) {
            Block f = floors.get(i);
            boolean isCurrent = f.getY() == clickedBlock.getY();
            ItemStack item = isCurrent ? new ItemStack(Material.BEACON) : SkullCreator.getCustomSkull(SKULL_URL);
            ItemMeta meta = item.getItemMeta();
            // The label comes straight from the sorted index: the lowest floor is Erdgeschoss, the
            // next Etage 1, and so on.
            String floorLabel = (i == 0) ? "Erdgeschoss" : "Etage " + i;
            meta.setDisplayName((isCurrent ? "§a● " : "§b○ ") + "§l" + floorLabel);

            String customName = db.getFloorCustomName(f.getLocation());
            meta.setLore(Arrays.asList(
                    "§7Name: §f" + (customName != null ? customName : floorLabel),
                    "",
                    isCurrent ? "§7(Diese Etage)" : "§e➤ Klicken zum Reisen",
                    "§0HIDDEN:" + f.getY()
            ));
            item.setItemMeta(meta);
            inv.addItem(item);
        }
        menuModules.put(p.getUniqueId(), clickedBlock);
        p.openInventory(inv);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The menu is recognised only by its title, and every click in it is cancelled so items
        // cannot be taken out.
        if (!e.getView().getTitle().equals("§8» §bAufzug-Menü")) return;
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();

        if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta()) return;
        // The beacon marks the floor the menu was opened on, so clicking it does nothing.
        if (e.getCurrentItem().getType() == Material.BEACON) return;

        try {
            List<String> lore = e.getCurrentItem().getItemMeta().getLore();
            // Example: the lore line §0HIDDEN:70 gives targetY 70; a missing or non-numeric line
            // throws and ends in the generic error message at the bottom.
            int targetY = Integer.parseInt(lore.get(3).replace("§0HIDDEN:", ""));
            p.closeInventory();
            Block module = findModuleUnderPlayer(p);
            List<Block> column = findFloorsInColumn(menuModules.get(p.getUniqueId()));

            // The player must stand on a module of the column the menu was opened from. A null
            // module, meaning not standing on one, is never contained, so that case falls through
            // to the waiting task.
            if (column.contains(module)) {
                performTeleport(p, targetY);
            } else {
                p.sendMessage("§eBitte stelle dich innerhalb von 5 Sekunden auf das Aufzug-Modul...");
                new BukkitRunnable() {
                    int timer = 0;
                    @Override
                    public void run() {
                        // Polling stops once the player goes offline, so no teleport is tried for
                        // them.
                        if (!p.isOnline()) { cancel(); return; }
                        Block current = findModuleUnderPlayer(p);
                        if (column.contains(current)) {
                            performTeleport(p, targetY);
                            cancel();
                            return;
                        }
                        timer++;
                        // The timer runs every tick, so 100 runs is about 5 seconds at 20 ticks
                        // per second. The player is polled each tick until they stand on the menu's column.
                        if (timer >= 100) { p.sendMessage("§cVorgang abgebrochen: Du hast das Modul nicht rechtzeitig betreten."); cancel(); }
                    }
                }.runTaskTimer(Elevator.getInstance(), 0, 1);
            }
        } catch (Exception ex) { p.sendMessage("§cFehler beim Verarbeiten der Reisedaten."); }
    }

    /**
     * Keeps the player's current x, z and facing and only sets the feet to 1.1 above targetY. The
     * block at the player's x/z and targetY is then passed on for the title and hologram.
     */
    private void performTeleport(Player p, int targetY) {
        Location targetLoc = p.getLocation().clone();
        targetLoc.setY(targetY + 1.1);
        p.teleport(targetLoc);
        p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 1.2f);
        p.sendMessage("§6Abfahrt!");
        showVisualFeedback(p, p.getWorld().getBlockAt(p.getLocation().getBlockX(), targetY, p.getLocation().getBlockZ()));
    }

    /**
     * Treats upward movement while on a module as a jump and moves one floor up. Move events fire
     * many times per jump, so the 300 ms cooldown shared with onSneak keeps one jump to one floor.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onJump(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        // Nur reagieren wenn man wirklich nach oben springt
        if (e.getTo().getY() <= e.getFrom().getY()) return;
        // Cooldown Prüfung
        if (cooldowns.containsKey(p.getUniqueId()) &&
                System.currentTimeMillis() - cooldowns.get(p.getUniqueId()) < 300) return;

        Block b = findModuleUnderPlayer(p);
        if (b == null) return;

        // Der Spieler muss AUF dem Modul stehen oder höchstens 0.1 Blöcke darunter
        double expectedStandingY = b.getY() + 1.0;
        // Example: a module at y=64 gives 65.0, so only moves starting at y 64.9 or higher count.
        if (e.getFrom().getY() < expectedStandingY - 0.1) return;

        if (hasPermissionToUse(p, b)) {
            // The time is recorded before moving, so any further move events within 300 ms are
            // ignored.
            cooldowns.put(p.getUniqueId(), System.currentTimeMillis());
            handleQuickMove(p, 1);
        } else {
            sendDeniedMessage(p);
        }
    }

    /**
     * Runs at MONITOR priority and reacts only to starting to sneak. It moves one floor down under
     * the same cooldown and access rule as jumping.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onSneak(PlayerToggleSneakEvent e) {
        if (!e.isSneaking()) return;
        Player p = e.getPlayer();
        if (cooldowns.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cooldowns.get(p.getUniqueId()) < 300) return;
        Block b = findModuleUnderPlayer(p);
        if (b != null) {
            if (hasPermissionToUse(p, b)) {
                cooldowns.put(p.getUniqueId(), System.currentTimeMillis());
                handleQuickMove(p, -1);
            } else {
                sendDeniedMessage(p);
            }
        }
    }

    private Block findModuleUnderPlayer(Player p) {
        return findModuleUnderLocation(p.getLocation());
    }

    /**
     * Checks the block containing the feet first, which matches while standing on the detector
     * since it is lower than a full block. Then it checks the block directly below, which matches
     * after a teleport that leaves the feet 1.1 above the module. Anything further away gives
     * null.
     */
    private Block findModuleUnderLocation(Location l) {
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        Block feet = l.getBlock();

        // 1. Prüfen, ob der Spieler in oder auf dem Block steht
        if (feet.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(feet.getLocation())) return feet;

        // 2. Prüfen, ob der Block direkt unter den Füßen ist
        Block below = feet.getRelative(0, -1, 0);
        if (below.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(below.getLocation())) return below;

        return null;
    }

    /**
     * Same access rule as the right-click check in onInteract: public, owned by the player, or
     * elevator.admin.
     */
    private boolean hasPermissionToUse(Player p, Block elevatorBlock) {
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        Location loc = elevatorBlock.getLocation();

        boolean isPublic = db.isPublic(loc);
        boolean isOwner = db.getOwner(loc).equals(p.getUniqueId());
        boolean isAdmin = p.hasPermission("elevator.admin");

        return isPublic || isOwner || isAdmin;
    }

    /**
     * Limits the private-elevator message to one per 3000 ms per player, since jump and sneak
     * attempts can repeat it several times a second. The time is stored only when a message is
     * actually sent.
     */
    private void sendDeniedMessage(Player p) {
        UUID playerId = p.getUniqueId();
        long now = System.currentTimeMillis();

        // Prüfen, ob der Cooldown für diesen Spieler noch aktiv ist
        if (deniedMessageCooldown.containsKey(playerId)) {
            long lastMessage = deniedMessageCooldown.get(playerId);
            if (now - lastMessage < 3000) { // 3 Sekunden Sperre
                return;
            }
        }

        p.sendMessage("§8[§bElevator§8] §cDieser Aufzug ist privat!");
        deniedMessageCooldown.put(playerId, now);
    }

    private boolean isElevatorModule(Block b) {
        if (b == null) return false;
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        return b.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(b.getLocation());
    }

    /**
     * Finds the module under the player again, then steps dir places through the column's floors
     * sorted by y: 1 is up, -1 is down. Example: floors at 64, 70 and 80 with the player on 70 and
     * dir -1 give index 0, the module at 64. At the top or bottom the index leaves the list and
     * nothing happens.
     */
    private void handleQuickMove(Player p, int dir) {
        Block b = findModuleUnderPlayer(p);
        if (b == null) return;
        List<Block> floors = findFloorsInColumn(b);
        floors.sort(Comparator.comparingInt(Block::getY));
        int currentIdx = -1;
        for (int i = 0; i < floors.size(); i++) { if (floors.get(i).getY() == b.getY()) { currentIdx = i; break; } }
        int nextIdx = currentIdx + dir;
        if (nextIdx >= 0 && nextIdx < floors.size()) {
            Block targetBlock = floors.get(nextIdx);
            // Centres the player on the module and puts the feet 1.1 above its base.
            // HologramManager subtracts 1 to find the module again.
            Location loc = targetBlock.getLocation().add(0.5, 1.1, 0.5);
            // Facing is copied so only the position changes, and velocity is zeroed so the jump's
            // upward speed is not carried to the target.
            loc.setYaw(p.getLocation().getYaw()); loc.setPitch(p.getLocation().getPitch());
            p.setVelocity(new Vector(0, 0, 0)); p.teleport(loc);

            // Der Sound für das dumpfe Blechgeräusch beim Ankommen
            p.playSound(loc, Sound.BLOCK_IRON_DOOR_OPEN, 0.5f, 1.5f);

            showVisualFeedback(p, targetBlock);
        }
    }

    /**
     * Walks every y from the world's minimum height up to, but not including, its maximum at the
     * block's x and z. It collects registered detectors in ascending y as scanned; callers still
     * sort the result.
     */
    private List<Block> findFloorsInColumn(Block b) {
        List<Block> floors = new ArrayList<>();
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        for (int y = b.getWorld().getMinHeight(); y < b.getWorld().getMaxHeight(); y++) {
            Block check = b.getWorld().getBlockAt(b.getX(), y, b.getZ());
            if (check.getType() == Material.DAYLIGHT_DETECTOR && db.isElevator(check.getLocation())) floors.add(check);
        }
        return floors;
    }

    /**
     * Shows the floor as a subtitle and as a hologram at the player's position. It uses the custom
     * name unless that is missing, empty or exactly Etage, in which case the label is computed
     * from the column as in onSignChange.
     */
    private void showVisualFeedback(Player p, Block targetBlock) {
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        String customName = db.getFloorCustomName(targetBlock.getLocation());

        // Falls kein eigener Name da ist, berechnen wir wieder den Index
        if (customName == null || customName.isEmpty() || customName.equals("Etage")) {
            List<Block> floors = findFloorsInColumn(targetBlock);
            floors.sort(Comparator.comparingInt(Block::getY));
            int floorIndex = -1;
            for (int i = 0; i < floors.size(); i++) {
                if (floors.get(i).getY() == targetBlock.getY()) { floorIndex = i; break; }
            }
            String label = (floorIndex <= 0) ? "Erdgeschoss" : "Etage " + floorIndex;

            p.sendTitle("", "§b" + label, 5, 25, 5);
            Elevator.getInstance().getHologramManager().spawnElevatorHolo(p.getLocation(), label);
            return;
        }

        // Eigener Name (z.B. "Shop")
        p.sendTitle("", "§b" + customName, 5, 25, 5);
        Elevator.getInstance().getHologramManager().spawnElevatorHolo(p.getLocation(), customName);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        // Registers any placed block whose item display name contains Aufzug-Modul, owned by the
        // placer.
        if (e.getItemInHand() != null && e.getItemInHand().hasItemMeta() && e.getItemInHand().getItemMeta().getDisplayName().contains("Aufzug-Modul")) {
            Elevator.getInstance().getDatabaseManager().addElevator(e.getBlockPlaced().getLocation(), e.getPlayer().getUniqueId());
            e.getPlayer().sendMessage("§8[§bElevator§8] §aModul erfolgreich registriert!");
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        DatabaseManager db = Elevator.getInstance().getDatabaseManager();
        // Only owners and elevator.admin holders may break a registered module. The normal drop is
        // suppressed and the block is cleared after unregistering it.
        if (!db.isElevator(e.getBlock().getLocation())) return;

        if (!e.getPlayer().getUniqueId().equals(db.getOwner(e.getBlock().getLocation())) && !e.getPlayer().hasPermission("elevator.admin")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage("§cDas ist nicht dein Aufzug!");
            return;
        }

        e.setDropItems(false);
        e.setExpToDrop(0);

        Location breakLoc = e.getBlock().getLocation();
        db.removeElevator(breakLoc);
        e.getBlock().setType(Material.AIR);

        // Only survival players get a fresh module item back; whatever does not fit in the
        // inventory drops at the block.
        if (e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
            ItemStack moduleItem = Elevator.getInstance().createElevatorModuleItem();
            HashMap<Integer, ItemStack> leftover = e.getPlayer().getInventory().addItem(moduleItem);
            for (ItemStack rest : leftover.values()) breakLoc.getWorld().dropItemNaturally(breakLoc, rest);
        }

        if (breakLoc.getWorld() != null) {
            // breakLoc.add changes breakLoc itself, so the sound that follows also plays at the
            // block centre.
            breakLoc.getWorld().spawnParticle(Particle.CLOUD, breakLoc.add(0.5, 0.5, 0.5), 12, 0.2, 0.2, 0.2, 0.01);
            breakLoc.getWorld().playSound(breakLoc, Sound.BLOCK_IRON_DOOR_CLOSE, 0.7f, 1.6f);
        }
        e.getPlayer().sendMessage("§eAufzug-Modul entfernt.");
    }
}
