package org.bukkit.event;

// Stand-in de um evento: o jogador que o causou e se foi cancelado.

import org.bukkit.entity.Player;

/**
 * Any event can be cancelled here, while Bukkit's join and quit events cannot.
 */
public class Event {

	private final Player player;
	private boolean cancelado;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelado;
	}

	public void setCancelled(boolean cancelado) {
		this.cancelado = cancelado;
	}
}
