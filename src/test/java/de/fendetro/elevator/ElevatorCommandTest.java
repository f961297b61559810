/*
 * Drives /elevator end to end on the stub server: each test builds the two-floor ELEVATOR setup,
 * types commands, clicks and moves, and searches the printed output for the expected messages.
 */
package de.fendetro.elevator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

class ElevatorCommandTest extends ServerTest {
    @Test
    void consoleMissingModuleAndUnknownSubcommandGetOneMessageEach() throws Exception {
        run(ELEVATOR);
        List<String> said = new ArrayList<>();
        // Not a Player, so onCommand refuses it before looking at the arguments.
        Elevator.getInstance().getCommand("elevator").execute(new CommandSender() {
            public void sendMessage(String message) { said.add(message); }
            public boolean hasPermission(String permission) { return true; }
            public String getName() { return "CONSOLE"; }
        }, "elevator", new String[] {"status"});
        assertEquals(List.of("§8[§bElevator§8] §cNur Spieler können diesen Befehl benutzen."), said);
        // fly is no subcommand and gets the usage line; at 5.5 65 5.5 alice stands on no module.
        has(run("cmd alice elevator fly", "tp alice 5.5 65 5.5", "cmd alice elevator status"),
                "[alice] §8[§bElevator§8] §7Benutze: /elevator <name|group|private|public|status>", "§cDu stehst auf keinem Aufzug-Modul!");
    }

    @Test
    void nameIsShownInMenuArrivalSignAndCompletion() throws Exception {
        run(ELEVATOR);
        // bob neither owns the module at 0 64 0 nor is an op, so naming it is refused.
        has(run("tp bob 0.5 65 0.5", "cmd bob elevator name Bob"), "[bob] §8[§bElevator§8] §cDas ist nicht dein Aufzug!");
        has(run("cmd alice elevator name Shop Oben", "tab alice elevator name ", "tab alice elevator name Shop ", "click alice 0 64 0",
                "sign alice 1 64 0 [Elevator]"), "§aEtagenname gesetzt: §fShop Oben", "tab [Shop]", "tab [Oben]", "§7Name: §fShop Oben", "| §fShop Oben |");
        // After the jump and the wait, the sneak brings alice back down to the named floor, and
        // its name shows in the title and the arrival output.
        has(run("move alice 0.5 65.4 0.5", "wait 310", "sneak alice"), "title  | §bShop Oben", "\"§bShop Oben\\n§8» §fShop Oben §8«\"");
    }

    @Test
    void groupScanJoinsModulesSideBySideThenInfoAndUnlink() throws Exception {
        run(ELEVATOR);
        run("place alice 1 64 0 DAYLIGHT_DETECTOR Aufzug-Modul", "place alice 1 64 1 DAYLIGHT_DETECTOR Aufzug-Modul",
                "place alice 3 64 0 DAYLIGHT_DETECTOR Aufzug-Modul");
        has(run("cmd alice elevator group scan"), "§aDie Gruppe umfasst jetzt §f3 §aModule.");
        // The first group gets id 1 and the default name Etage; group info also works for bob, who
        // owns nothing.
        has(run("cmd bob elevator group info"), "§7Gruppe §f1§7, Name: §fEtage§7, Module: §f3");
        has(run("cmd alice elevator group unlink", "cmd alice elevator group info"), "gelöst.", "§eDieses Modul gehört zu keiner Gruppe.");
    }

    @Test
    void privateElevatorRefusesOthersUntilPublic() throws Exception {
        run(ELEVATOR);
        has(run("cmd alice elevator private"), "§aDer Aufzug ist jetzt privat.");
        String out = run("click bob 0 70 0", "tp bob 0.5 65 0.5", "move bob 0.5 65.4 0.5", "sneak bob");
        hasNot(out, "opens", "teleport");
        // One refusal for the click, one for the jump; the sneak's falls within 3 seconds.
        assertEquals(3, out.split("\\[bob\\] §8\\[§bElevator§8\\] §cDieser Aufzug ist privat!").length);
        // The op passes through hasPermission and the owner through the owner check, so both still
        // ride a private elevator.
        has(run("join admin op", "tp admin 0.5 65 0.5", "move admin 0.5 65.4 0.5", "move alice 0.5 65.4 0.5"), "[admin] teleport", "[alice] teleport");
        has(run("cmd alice elevator public", "tp bob 0.5 65 0.5", "move bob 0.5 65.4 0.5"), "öffentlich.", "[bob] teleport");
    }

    @Test
    void statusShowsNameVisibilityOwnerAndGroup() throws Exception {
        run(ELEVATOR);
        // The stub derives alice's UUID from her name, so it is rebuilt the same way here.
        has(run("cmd alice elevator status"), "§7Etage: §fkeine§7, §aöffentlich§7, Besitzer: §f" + UUID.nameUUIDFromBytes("alice".getBytes()) + "§7, Gruppe: §fkeine");
    }
}
