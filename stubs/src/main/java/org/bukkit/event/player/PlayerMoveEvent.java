package org.bukkit.event.player;

// Stand-in: um jogador vai de um lugar a outro; durante o evento ainda esta em "from".

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {

	private final Location de;
	private final Location para;

	public PlayerMoveEvent(Player player, Location de, Location para) {
		super(player);
		this.de = de;
		this.para = para;
	}

	public Location getFrom() {
		return de;
	}

	public Location getTo() {
		return para;
	}
}
