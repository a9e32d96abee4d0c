package ru.tehkode.permissions;

// Stand-in do PermissionUser do PermissionsEx: poe e tira permissoes alem das que o jogador tinha ao entrar.

import org.bukkit.entity.Player;

public class PermissionUser {

	private final Player player;

	public PermissionUser(Player player) {
		this.player = player;
	}

	public void addPermission(String permissao) {
		player.adicionadas.add(permissao);
	}

	public void removePermission(String permissao) {
		player.adicionadas.remove(permissao);
	}
}
