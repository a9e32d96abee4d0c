package org.bukkit;

// Stand-in de um lugar no mundo.
public record Location(int x, int y, int z) {

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
