package ru.tehkode.permissions.bukkit;

// Stand-in do PermissionsEx: da o PermissionUser de um jogador.

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	public static PermissionUser getUser(Player p) {
		return new PermissionUser(p);
	}
}
