/*
 * Covers placing, breaking, signs, the floor menu, jump and sneak travel, arrival effects, tab
 * completion and the plug-in's start and stop, all as typed lines on the stub server checked
 * against printed output.
 */
package de.fendetro.elevator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class ElevatorTest extends ServerTest {
    @Test
    void startCreatesFilesStopPurgesHologramsAndClosesDatabaseDebugLogs() throws Exception {
        run(ELEVATOR);
        Path folder = plugins.toPath().resolve("Elevator");
        assertEquals(true, Files.exists(folder.resolve("config.yml")) && Files.exists(folder.resolve("elevators.db")));
        // The jump's arrival hologram is still up, so stop has to remove it.
        has(run("move alice 0.5 65.4 0.5", "stop"), "remove TextDisplay [ElevatorHolo]");
        // The database is closed by now, so the query fails, is logged and reads as null, which
        // isElevator turns into false.
        assertEquals(false, Elevator.getInstance().getDatabaseManager().isElevator(new Location(Bukkit.getWorlds().get(0), 0, 64, 0)));
        // The stand-in's world is new at each start; the module's record is kept.
        Files.writeString(folder.resolve("config.yml"), "debug: true");
        // The detector is unnamed, yet the click opens the menu because the row for 0 64 0
        // outlived the restart; the debug line now shows too.
        has(run("join alice", "place alice 0 64 0 DAYLIGHT_DETECTOR", "click alice 0 64 0"), "opens", "[Elevator] Spieler alice interagiert mit Aufzug:");
    }

    @Test
    void placingNamedDetectorRegistersModuleOfPlacer() throws Exception {
        has(run(ELEVATOR), "[alice] §8[§bElevator§8] §aModul erfolgreich registriert!");
        // A detector with another name is neither registered nor usable.
        hasNot(run("place bob 3 64 3 DAYLIGHT_DETECTOR Holz", "click bob 3 64 3"), "registriert", "opens");
    }

    @Test
    void onlyOwnerOrAdminBreaksModuleAndSurvivalGetsItBack() throws Exception {
        run(ELEVATOR);
        String out = run("break bob 0 70 0");
        has(out, "[bob] §cDas ist nicht dein Aufzug!");
        // bob's break does not go through, so the block never turns to AIR.
        hasNot(out, "AIR");
        has(run("break alice 0 70 0"), "block 0 70 0 AIR", "[alice] gets DAYLIGHT_DETECTOR \"§bAufzug-Modul\"");
        // Only the lower floor remains, so the menu has no second slot.
        hasNot(run("click alice 0 64 0"), "slot 1");
        out = run("join admin op", "gamemode admin CREATIVE", "break admin 0 64 0");
        has(out, "block 0 64 0 AIR", "[admin] §eAufzug-Modul entfernt.");
        // In creative mode the admin gets no item back.
        hasNot(out, "gets");
        // The name with its colour code registers, as the plain one in ELEVATOR does.
        has(run("place alice 0 64 0 DAYLIGHT_DETECTOR §bAufzug-Modul"), "registriert");
    }

    @Test
    void elevatorSignShowsFloorLabel() throws Exception {
        run(ELEVATOR);
        has(run("sign alice 1 72 0 [Elevator]"), "sign 1 72 0: §7§m--§b §l● §7§m-- | §b§lAUFZUG | §fEtage 1 |");
        // The tag matches in any case; the sign at 9 64 0, beside no module, shows the ready line
        // instead of a floor.
        has(run("sign alice 1 64 0 [elevator]", "sign alice 9 64 0 [Elevator]"), "| §fErdgeschoss |", "| §8(Bereit) |");
        hasNot(run("sign alice 1 66 0 Hallo"), "AUFZUG");
    }

    @Test
    void moduleOrSignOpensFloorMenu() throws Exception {
        run(ELEVATOR);
        // Slot 0 marks the current floor with a beacon; other floors are heads whose lore carries
        // the target y, here 70.
        has(run("click alice 0 64 0"), "opens §8» §bAufzug-Menü\n[alice]   slot 0: BEACON \"§a● §lErdgeschoss\"",
                "slot 1: PLAYER_HEAD \"§b○ §lEtage 1\" [§7Name: §fEtage 1, , §e➤ Klicken zum Reisen, §0HIDDEN:70]");
        has(run("sign alice 2 70 2 [Elevator]", "click alice 2 70 2"), "BEACON \"§a● §lEtage 1\"");
    }

    @Test
    void menuTravelsAtOnceOrWhenPlayerStepsOnWithinFiveSeconds() throws Exception {
        run(ELEVATOR);
        hasNot(run("click alice 0 64 0", "slot alice 0"), "teleport");
        // Arrival is 1.1 above the target module's y, so 70 gives 71.10.
        has(run("slot alice 1"), "[alice] teleport 0.50 71.10 0.50", "[alice] §6Abfahrt!");
        has(run("tp alice 5.5 65 5.5", "click alice 0 64 0", "slot alice 1"), "§eBitte stelle dich innerhalb von 5 Sekunden");
        has(run("tick 50", "tp alice 0.5 71 0.5", "tick"), "[alice] teleport 0.50 71.10 0.50");
        // Standing on bob's module does not count, and 99 ticks are not yet too late; the next
        // tick, the hundredth, cancels.
        hasNot(run("place bob 3 64 3 DAYLIGHT_DETECTOR Aufzug-Modul", "tp alice 3.5 65 3.5", "click alice 0 64 0", "slot alice 1",
                "tick 99"), "abgebrochen", "teleport");
        has(run("tick"), "[alice] §cVorgang abgebrochen: Du hast das Modul nicht rechtzeitig betreten.");
    }

    @Test
    void jumpGoesUpAndSneakDownOneFloor() throws Exception {
        run(ELEVATOR);
        // Rising from 64.8 does not count as a jump, rising from 65 does.
        hasNot(run("tp alice 0.5 64.8 0.5", "move alice 0.5 65.2 0.5"), "teleport");
        has(run("tp alice 0.5 65 0.5", "move alice 0.5 65.4 0.5"), "teleport 0.50 71.10 0.50");
        hasNot(run("sneak alice", "wait 310", "move alice 0.5 71.5 0.5"), "teleport");
        has(run("wait 310", "tp alice 0.5 71.1 0.5", "sneak alice"), "teleport 0.50 65.10 0.50");
        // alice is now on the lowest floor, so sneaking has nowhere to go.
        hasNot(run("wait 310", "sneak alice"), "teleport");
    }

    @Test
    void arrivalShowsFloorTitleAndRisingHologramFor41Ticks() throws Exception {
        run(ELEVATOR);
        has(run("move alice 0.5 65.4 0.5"), "[alice] title  | §bEtage 1", "spawn TextDisplay [ElevatorHolo] \"§8» §fEtage 1 §8«\"");
        hasNot(run("tick 41"), "remove");
        // The hologram lasts 41 ticks and is removed on the 42nd.
        has(run("tick"), "remove TextDisplay [ElevatorHolo]");
    }

    @Test
    void tabCompletesSubcommands() throws Exception {
        run(ELEVATOR);
        has(run("tab alice elevator p", "tab alice elevator group ", "tab alice elevator name "),
                "tab [private, public]", "tab [info, scan, unlink]", "tab []");
    }
}
