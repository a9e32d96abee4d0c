/*
 * Static name-keyed maps of players pending login (logar) and already logged in (logados).
 */
package me.evritro.loginstaff;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Listas {

	static HashMap<String, HashMap<UUID, Player>> logar = new HashMap<>();
	static HashMap<String, HashMap<UUID, Player>> logados = new HashMap<>();

}
