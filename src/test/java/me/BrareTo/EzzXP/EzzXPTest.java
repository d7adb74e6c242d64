/*
 * Runs the EzzXP plug-in end to end through StandInServer and checks the replies that senders get,
 * the players' level and progress, the spawned orbs and the log. Each test gets a fresh server, so
 * players, orbs and messages never carry over from another test. start() enables the plug-in and
 * joins a non-op player at level 7 with 0.57 progress, and an op at level 3 with 0.25. The tests
 * then dispatch command lines as one of these senders and compare results with exact strings.
 */
package me.BrareTo.EzzXP;

import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job through the stand-in server: it loads plugin.yml, enables the plug-in and dispatches command lines. */
class EzzXPTest {
    /**
     * Filled by the handler below with the text of each record logged to the Minecraft logger
     * while a test runs.
     */
    private final List<String> log = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private StandInServer server;
    private StandInServer.StandInPlayer alice, bob;

    @BeforeEach
    void start() throws Exception {
        // The plug-in logs its enable line inside the StandInServer constructor, so the handler
        // must be attached first or that line is lost.
        Logger.getLogger("Minecraft").addHandler(handler);
        server = new StandInServer();
        // Alice is not an op and Bob is, which under the permission defaults decides who may use
        // the admin forms; Alice's 0.57 progress is what later shows as 5/10.
        alice = server.join("Alice", 7, 0.57f, false);
        bob = server.join("Bob", 3, 0.25f, true);
    }

    @AfterEach
    void stop() {
        // The Minecraft logger lives for the whole JVM, so without this each test would leave
        // another handler attached to it.
        Logger.getLogger("Minecraft").removeHandler(handler);
    }

    /** What the sender was sent for this one line. */
    private List<String> run(StandInServer.Sender sender, String line) {
        // Cleared first so the result holds only the replies to this one line; the copy keeps the
        // result fixed when a later run clears the list again.
        sender.messages.clear();
        server.dispatch(sender, line);
        return new ArrayList<>(sender.messages);
    }

    /** The player's level and progress, and that the last orb is worth 1 XP one block above the players' spot. */
    private void assertAfterReset(Player player, int level, float exp, int orbs) {
        // The orbs argument is the expected total so far, and the last orb must come from the
        // command just run; it must be at least 1, or get(-1) throws.
        assertEquals(level, player.getLevel());
        assertEquals(exp, player.getExp());
        assertEquals(orbs, server.orbs.size());
        assertEquals(1, server.orbs.get(orbs - 1).experience);
        // The players' fixed spot is (0, 64, 0), so the expected orb sits one block higher, at y
        // 65.
        assertEquals("(0.0, 65.0, 0.0)", server.orbs.get(orbs - 1).location.toString());
    }

    @Test
    void enableAndDisableLogNameAndVersion() {
        // Calling onDisable leaves exactly two log lines, both built from the name and version
        // read from plugin.yml.
        server.shutdown();
        assertEquals(List.of("EzzXP version 1.0 is enabled", "EzzXP version 1.0 is disabled"), log);
    }

    @Test
    void helpShowsAdminLinesOnlyToHoldersOfTheirNodes() {
        List<String> user = run(alice, "/exp");
        assertEquals(5, user.size());
        assertEquals(GREEN + "/exp check - Check your current XP and XP level", user.get(1));
        // The non-op player gets five help lines, so the op's lines at indexes 5 through 9 are the
        // five admin lines added for holders of the admin nodes.
        assertEquals(List.of(GREEN + "/exp Acheck <player> - Check the players XP and XP Level",
                GREEN + "/exp Azeroxp <player> - Sets the players XP to zero",
                GREEN + "/exp Azerolevel <player> - Sets the players XP Level to zero",
                GREEN + "/exp Azeroall <player> - Sets the players XP & Level to zero",
                GREEN + "/exp setlevel <player> <level> - Sets the players XP Level to a Level"),
                run(bob, "/exp").subList(5, 10));
    }

    @Test
    void checkShowsLevelAndTruncatedTenths() {
        // Progress 0.57 gives 5.7 tenths, which is truncated to 5, not rounded to 6; the bare /xp
        // form replies with the same text but without colour codes.
        assertEquals(List.of(GREEN + "Your XP level is: 7", GREEN + "You have: 5/10 XP Orbs"), run(alice, "/exp check"));
        assertEquals(List.of("Your XP level is: 7", "You have: 5/10 XP Orbs"), run(alice, "/xp"));
    }

    @Test
    void zeroxpClearsProgressAndKeepsLevel() {
        assertEquals(List.of(GREEN + "Your XP has been reset"), run(alice, "/exp zeroxp"));
        assertAfterReset(alice, 7, 0, 1);
        // Progress is restored so that the second form has something to clear; each reset spawns
        // one more orb, so the count goes from 1 to 2.
        alice.setExp(0.57f);
        assertEquals(List.of("Your XP has been reset"), run(alice, "/zeroxp"));
        assertAfterReset(alice, 7, 0, 2);
    }

    @Test
    void zerolevelClearsLevelAndKeepsProgress() {
        assertEquals(List.of(GREEN + "Your level has been reset"), run(alice, "/exp zerolevel"));
        assertAfterReset(alice, 0, 0.57f, 1);
        alice.setLevel(7);
        assertEquals(List.of("Your level has been reset"), run(alice, "/zerolevel"));
        assertAfterReset(alice, 0, 0.57f, 2);
    }

    @Test
    void zeroallClearsBoth() {
        assertEquals(List.of(GREEN + "Your level and XP have been reset"), run(alice, "/exp zeroall"));
        assertAfterReset(alice, 0, 0, 1);
        alice.setLevel(7);
        alice.setExp(0.57f);
        assertEquals(List.of("Your level and XP have been reset"), run(alice, "/zeroall"));
        assertAfterReset(alice, 0, 0, 2);
    }

    @Test
    void adminFormsWorkOnAnotherPlayer() {
        // The lower-case "alice" still finds the player because lookups ignore case, and the reply
        // uses the player's own spelling.
        assertEquals(List.of("Alice's level is: 7", "Alice has: 5/10 XP Orbs"), run(bob, "/exp Acheck alice"));
        assertEquals(List.of("Alice's XP has been reset"), run(bob, "/exp Azeroxp Alice"));
        assertAfterReset(alice, 7, 0, 1);
        alice.setExp(0.57f);
        assertEquals(List.of("Alice's level has been reset"), run(bob, "/exp Azerolevel Alice"));
        assertAfterReset(alice, 0, 0.57f, 2);
        alice.setLevel(7);
        assertEquals(List.of("Alice's level and XP have been reset"), run(bob, "/exp Azeroall Alice"));
        assertAfterReset(alice, 0, 0, 3);
        // The admin forms send nothing to the target player.
        assertEquals(List.of(), alice.messages);
    }

    @Test
    void setlevelSetsTheLevelAndTellsBoth() {
        assertEquals(List.of("You set Alice's experience level to 12"), run(bob, "/exp setlevel Alice 12"));
        assertEquals(List.of("You experience level has been set to 12 by Bob"), alice.messages);
        assertEquals(12, alice.getLevel());
        // Setting the level leaves the progress untouched.
        assertEquals(0.57f, alice.getExp());
        alice.messages.clear();
        // The console line has no leading slash, and the target's message names whoever sent it,
        // here "console".
        assertEquals(List.of("You set Alice's experience level to 3"), run(server.console, "setlevel Alice 3"));
        assertEquals(List.of("You experience level has been set to 3 by console"), alice.messages);
        assertEquals(3, alice.getLevel());
    }

    @Test
    void unknownSubcommandIsNamedSo() {
        assertEquals(List.of(RED + "That's not a EzzXP command!"), run(alice, "/exp foo"));
    }

    @Test
    void missingNodesDenyOnlyWithTheDenial() {
        List<String> got = new ArrayList<>();
        List<String> held = new ArrayList<>();
        // This sender holds only the nodes in held, so each step can add one node and test what
        // that node alone permits.
        CommandSender guest = new CommandSender() {
            @Override public void sendMessage(String message) { got.add(message); }
            @Override public boolean hasPermission(String name) { return held.contains(name); }
            @Override public String getName() { return "guest"; }
        };
        server.dispatch(guest, "/exp");
        assertEquals(List.of(RED + "You don't have permission to use that EzzXP command!"), got);
        held.add("EzzXP.CanUse");
        got.clear();
        server.dispatch(guest, "/exp check");
        // EzzXP.CanUse alone opens /exp but not check, so check needs a further node.
        assertEquals(List.of(RED + "You don't have permission to use this command!"), got);
        for (String form : List.of("Acheck", "Azeroxp", "Azerolevel", "Azeroall")) {
            assertEquals(List.of(RED + "You don't have permission to use this command!"), run(alice, "/exp " + form + " Bob"), form);
        }
        assertEquals(List.of(RED + "You don't have permission to use this command"), run(alice, "/exp setlevel Bob 9"));
        assertEquals(List.of("You don't have permission to use this command"), run(alice, "/setlevel Bob 9"));
        assertEquals(3, bob.getLevel());
        assertEquals(0.25f, bob.getExp());
        // The denied commands changed no levels or progress and spawned no orbs.
        assertEquals(0, server.orbs.size());
    }

    @Test
    void adminFormsWithNoOrAnUnknownNameAskForAPlayer() {
        // The hints are spelt differently from the typed forms, so they are fixed texts and not
        // echoes of the input.
        Map<String, String> hints = Map.of("Acheck", "/exp Acheck <Player>", "Azeroxp", "/exp AZeroXP <Player>",
                "Azerolevel", "/exp AZeroLevel <Player>", "Azeroall", "/exp AZeroAll <Player>");
        hints.forEach((form, hint) -> {
            List<String> expected = List.of(RED + "Please specify a player", RED + hint);
            assertEquals(expected, run(bob, "/exp " + form), form);
            // A name that no player has gets the same two lines as no name at all.
            assertEquals(expected, run(bob, "/exp " + form + " Nobody"), form);
        });
        assertEquals(0, server.orbs.size());
    }

    @Test
    void setlevelErrorsAreFollowedByTheUsage() {
        // After each setlevel error, the second line expected is the command's usage form without
        // colour, one form for /exp and one for /setlevel.
        String exp = "/exp <subcommand> [player] [level]", top = "/setlevel <player> <level>";
        Map.of("Alice x", "Please use a number not a word", "Nobody 4", "That isn't a player!",
                "Alice", "Please use the correct format!").forEach((args, message) -> {
            assertEquals(List.of(RED + message, exp), run(bob, "/exp setlevel " + args), args);
            assertEquals(List.of(message, top), run(bob, "/setlevel " + args), args);
        });
        // None of the failed setlevel lines changed the target's level.
        assertEquals(7, alice.getLevel());
    }
}
