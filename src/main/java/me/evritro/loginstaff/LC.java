/*
 * Cancels LegendChat messages from a staff player who has not logged in. A player counts as staff
 * by having bloginstaff.login or, when Vault is present, by being in any group that has a password
 * in Msgs.senhas.
 */
package me.evritro.loginstaff;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

public class LC implements Listener{

	@EventHandler
	public void chat(ChatMessageEvent e) {
		Player p = e.getSender();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if ((p.hasPermission("bloginstaff.login") || grupoComSenha) && !Listas.logados.containsKey(p.getName())) {
			e.setCancelled(true);
		}
	}

}
