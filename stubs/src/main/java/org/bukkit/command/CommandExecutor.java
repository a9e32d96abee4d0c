package org.bukkit.command;

// Stand-in de quem executa um comando.
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
