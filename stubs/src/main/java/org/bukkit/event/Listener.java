package org.bukkit.event;

// Stand-in: quem recebe eventos.
public interface Listener {
}
