package org.bukkit.event.block;

// Stand-in do evento do Bukkit com este nome.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {

	public BlockPlaceEvent(Player player) {
		super(player);
	}
}
