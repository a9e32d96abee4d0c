package org.bukkit.event.player;

// Stand-in do evento do Bukkit com este nome.

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {

	public AsyncPlayerChatEvent(Player player) {
		super(player);
	}
}
