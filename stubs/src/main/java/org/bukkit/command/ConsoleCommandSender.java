// Stand-in for the Paper server API (org.bukkit.command.ConsoleCommandSender): the console; it has every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }

    @Override
    public boolean hasPermission(String permission) { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
