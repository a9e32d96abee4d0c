package org.bukkit.event.player;

// Stand-in do evento do Bukkit com este nome.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDropItemEvent extends Event {

	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
