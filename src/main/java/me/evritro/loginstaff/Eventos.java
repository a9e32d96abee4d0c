/*
 * Enforces the staff login gate. On join, a player who needs to log in is put in Listas.logar,
 * shown the prompt, and scheduled to be kicked after TempoParaKick seconds if still pending. In
 * single-password mode that means holding bloginstaff.login; in group mode it also covers
 * belonging to a group with a configured password. Most other handlers repeat the same check and
 * cancel chat, drops, block changes, pickups, interactions and most commands for a gated player
 * not in logados, or teleport them back on movement, resending the prompt. Quit clears the player
 * from both Listas maps and from Comandos.tentativas.
 */
package me.evritro.loginstaff;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Eventos implements Listener{

	@EventHandler
	public void join(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Single-password mode: only bloginstaff.login holders are put under the login gate.
		if(!Msgs.SenhaPorGrupo) {
		if (p.hasPermission("bloginstaff.login")) {
			// Clearing logados on join forces a fresh login each session.
			if (Listas.logados.containsKey(p.getName())) {
				Listas.logados.remove(p.getName(), Listas.logados.get(p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				Listas.logar.remove(p.getName(), Listas.logar.get(p.getName()));

			}
			HashMap<UUID, Player> jogador = new HashMap<>();
			jogador.put(p.getUniqueId(), p);
			Listas.logar.put(p.getName(), jogador);
			p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			// TempoParaKick is in seconds and runTaskLater counts ticks at 20 per second, so 60
			// gives 1200 ticks; the kick happens only if the name is still in logar when the task
			// runs.
			new BukkitRunnable() { 
				public void run() {
					if(Listas.logar.containsKey(p.getName())) {
						p.kickPlayer(Msgs.kick_tempo);
					}
				}
			}.runTaskLater(Main.getPlugin(Main.class), 20L * Msgs.TempoParaKick);
		}
		}else {
			Permission pm = Main.getPlugin(Main.class).permission;
			Boolean grupoComSenha = false;
			// Without a Vault provider the group lookup is skipped and only the permission
			// decides.
			if(pm != null) {
				for(String x: pm.getPlayerGroups(p)) {
					if(Msgs.senhas.containsKey(x)) {
						grupoComSenha=true;
					}
				}
			}
			// Players who neither hold the permission nor belong to a passworded group skip the
			// gate.
			if(!(p.hasPermission("bloginstaff.login")) && !grupoComSenha) {
				if(p.getName().equals("exemplo")) {
					p.sendMessage("§bBem vindo exemplo :)");
				}
			} else {
				// Same reset and timer as the single-password branch above.
				if (Listas.logados.containsKey(p.getName())) {
					Listas.logados.remove(p.getName(), Listas.logados.get(p.getName()));
				}
				if (Listas.logar.containsKey(p.getName())) {
					Listas.logar.remove(p.getName(), Listas.logar.get(p.getName()));

				}
				HashMap<UUID, Player> jogador = new HashMap<>();
				jogador.put(p.getUniqueId(), p);
				Listas.logar.put(p.getName(), jogador);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
				new BukkitRunnable() { 
					public void run() {
						if(Listas.logar.containsKey(p.getName())) {
							p.kickPlayer(Msgs.kick_tempo);
						}
					}
				}.runTaskLater(Main.getPlugin(Main.class), 20L * Msgs.TempoParaKick);
			}
		}
	
	}
	

	/**
	 * Dropping all login state here means a rejoin starts again in join with a full attempt count.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (Listas.logar.containsKey(p.getName())) {
			Listas.logar.remove(p.getName(), Listas.logar.get(p.getName()));
		}
		if (Listas.logados.containsKey(p.getName())) {
			Listas.logados.remove(p.getName(), Listas.logados.get(p.getName()));
		}
		if (Comandos.tentativas.containsKey(p)) {
			Comandos.tentativas.remove(p, Comandos.tentativas.get(p));
		}

	}

	/**
	 * Like the other gated handlers, this repeats the group lookup on every event instead of
	 * storing the result.
	 */
	@EventHandler
	public void mover(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			// Teleporting to the event's from location undoes the step without cancelling the
			// event, and the prompt is resent on each such move.
			if (!Listas.logados.containsKey(p.getName())) {
				p.teleport(e.getFrom());
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				p.teleport(e.getFrom());
			}
		}

	}

	/**
	 * Gated players who are not logged in cannot chat; their message is cancelled and the prompt
	 * is shown instead.
	 */
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Same gate as chat, applied to dropping items.
	 */
	@EventHandler
	public void drop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Same gate, applied to breaking blocks.
	 */
	@EventHandler
	public void quebrar(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Same gate, applied to placing blocks.
	 */
	@EventHandler
	public void colocar(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Same gate, applied to picking up items.
	 */
	@EventHandler
	public void pick(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Same gate, applied to interactions.
	 */
	@EventHandler
	public void interagir(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(p)) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (p.hasPermission("bloginstaff.login") || grupoComSenha) {
			if (!Listas.logados.containsKey(p.getName())) {
				e.setCancelled(true);
				p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
			}
			if (Listas.logar.containsKey(p.getName())) {
				e.setCancelled(true);
			}
		}

	}

	/**
	 * Only the first word of the command, lowercased, is compared, so "/LS 1234" becomes "/ls" and
	 * passes, while "/spawn" is cancelled for a gated player not yet logged in.
	 */
	@EventHandler
	public void cmd(PlayerCommandPreprocessEvent e) {
		Permission pm = Main.getPlugin(Main.class).permission;
		Boolean grupoComSenha = false;
		if(pm != null) {
			for(String x: pm.getPlayerGroups(e.getPlayer())) {
				if(Msgs.senhas.containsKey(x)) {
					grupoComSenha=true;
				}
			}
		}
		if (e.getPlayer().hasPermission("bloginstaff.login") || grupoComSenha) {
			String msg = e.getMessage().toLowerCase();
			int espaco = msg.indexOf(' ');
			String comando = espaco == -1 ? msg : msg.substring(0, espaco);
			// /login and /register pass through along with this plugin's /ls and /loginstaff.
			if (!comando.equals("/login")
					&& !comando.equals("/register")) {
				if (!comando.equals("/ls")
						&& !comando.equals("/loginstaff")) {
					Player p = e.getPlayer();
					
					if (!Listas.logados.containsKey(p.getName())) {
						e.setCancelled(true);
						p.sendMessage(Msgs.logar.replace("@player@", p.getName()));
					}
					if (Listas.logar.containsKey(p.getName())) {
						e.setCancelled(true);
					}
				}
			}
		}
	}

}
