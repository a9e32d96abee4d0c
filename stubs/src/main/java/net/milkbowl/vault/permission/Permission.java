package net.milkbowl.vault.permission;

// Stand-in da Permission do Vault: os grupos com que o jogador entrou (join <nome> @grupo).

import org.bukkit.entity.Player;

public class Permission {

	public String[] getPlayerGroups(Player p) {
		return p.grupos.toArray(new String[0]);
	}
}
