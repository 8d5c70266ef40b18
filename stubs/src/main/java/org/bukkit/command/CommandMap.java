// Stand-in for the Paper server API (org.bukkit.command.CommandMap): commands by name, alias and "prefix:name";
// dispatches command lines and tab completion.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new LinkedHashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        String name = command.getName().toLowerCase(Locale.ROOT);
        known.put(prefix + ":" + name, command);
        boolean registered = known.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases()) {
            String a = alias.toLowerCase(Locale.ROOT);
            known.put(prefix + ":" + a, command);
            known.putIfAbsent(a, command);
        }
        return registered;
    }

    public Command getCommand(String name) { return known.get(name.toLowerCase(Locale.ROOT)); }

    /** The live map of registered labels (the server stand-in removes a disabled plug-in's commands through it). */
    public Map<String, Command> getKnownCommands() { return known; }

    /** Runs "label args..." (a leading '/' is allowed); false when no such command. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = split(commandLine);
        if (parts.length == 0) return false;
        Command command = getCommand(parts[0]);
        if (command == null) return false;
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    /** Completions for the last argument of the line (a trailing space starts a new, empty argument). */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ", -1);
        Command command = getCommand(parts[0]);
        if (command == null || parts.length < 2) return new ArrayList<>();
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private static String[] split(String commandLine) {
        String line = commandLine.trim();
        if (line.startsWith("/")) line = line.substring(1);
        return line.isEmpty() ? new String[0] : line.split(" +");
    }
}
