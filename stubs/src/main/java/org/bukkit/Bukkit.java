package org.bukkit;

// Stand-in do Bukkit: acesso estatico ao servidor que esta de pe.

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getPluginManager() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	/**
	 * Names must match case exactly here, while Bukkit's getPlayerExact ignores case.
	 */
	public static Player getPlayerExact(String nome) {
		return server.jogadores.get(nome);
	}
}
