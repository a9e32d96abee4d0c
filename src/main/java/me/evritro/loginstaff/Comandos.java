/*
 * Handles the staff login command and the plugin reload command. For /loginstaff or /ls with an
 * argument, a player's argument is compared with one configured password or, in per-group mode,
 * with the password of one of their permission groups. A match moves the player's name from the
 * pending map in Listas to the logged-in map. A miss counts down the remaining attempts and kicks
 * the player at zero. /bloginstaff or /bls reloads the config and refreshes Msgs.
 */
package me.evritro.loginstaff;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Comandos implements CommandExecutor {

	/**
	 * Remaining wrong-password allowance per Player, shared by all Comandos instances because it
	 * is static; Eventos.quit removes a player's entry.
	 */
	static HashMap<Player, Integer> tentativas = new HashMap<>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ((cmd.getName().equalsIgnoreCase("loginstaff") || cmd.getName().equalsIgnoreCase("ls"))
				&& (sender instanceof Player)) {
			Player p = (Player) sender;
			if (args.length > 0) {
				// A player already in logados gets the logado message, and the argument is not
				// checked.
				if (Listas.logados.containsKey(p.getName())) {
					p.sendMessage(Msgs.logado);
					return true;
				}
			// Single-password mode: only holders of bloginstaff.login are checked, against
			// Msgs.senha; other players get no reply.
			if(!Msgs.SenhaPorGrupo) {	
				if (p.hasPermission("bloginstaff.login")) {
					if (args[0].equals(Msgs.senha)) {
						if (Listas.logados.containsKey(p.getName())) {
							Listas.logados.remove(p.getName(), Listas.logados.get(p.getName()));
						}
						if (Listas.logar.containsKey(p.getName())) {
							Listas.logar.remove(p.getName(), Listas.logar.get(p.getName()));
						}
						if (tentativas.containsKey(p)) {
							tentativas.remove(p, tentativas.get(p));
						}
						// On success the name moves from logar to logados, which Eventos reads to
						// stop blocking the player; leaving logar also makes the pending join kick
						// task do nothing.
						HashMap<UUID, Player> jogador = new HashMap<>();
						jogador.put(p.getUniqueId(), p);
						Listas.logados.put(p.getName(), jogador);
						p.sendMessage(Msgs.logo.replace("@player@", p.getName()));
					} else {
						// Seeding with tentativas + 1 and then subtracting one makes the first
						// miss report the full count: with Config.Tentativas 3, misses report 3, 2
						// and 1, and the fourth miss reaches 0 and kicks.
						if (!tentativas.containsKey(p)) {
							tentativas.put(p, Msgs.tentativas + 1);
						}
						tentativas.replace(p, tentativas.get(p), tentativas.get(p) - 1);
						if (tentativas.get(p) != 0) {
							p.sendMessage(Msgs.errou.replace("@player@", p.getName()).replace("@tentativas@", "" + tentativas.get(p)));
						}else {
							p.kickPlayer(Msgs.kick_erro.replace("@player@", p.getName()));
							// Removing the entry after the kick means a later session starts with
							// a full count.
							if (tentativas.containsKey(p)) {
								tentativas.remove(p, tentativas.get(p));
							}
						}
					}
				}
			}else {
				// Group mode: of the player's Vault groups, the last one that has a configured
				// password is used; if there is none, grupo stays empty and the player gets no
				// reply.
				String grupo = "";
				Permission pm = Main.getPlugin(Main.class).permission;
				for(String x: pm.getPlayerGroups(p)) {
					if(Msgs.senhas.containsKey(x)) {
						grupo = x;
					}
				}
				if(grupo != "") {
					if (args[0].equals(Msgs.senhas.get(grupo))) {
						if (Listas.logados.containsKey(p.getName())) {
							Listas.logados.remove(p.getName(), Listas.logados.get(p.getName()));
						}
						if (Listas.logar.containsKey(p.getName())) {
							Listas.logar.remove(p.getName(), Listas.logar.get(p.getName()));
						}
						if (tentativas.containsKey(p)) {
							tentativas.remove(p, tentativas.get(p));
						}
						HashMap<UUID, Player> jogador = new HashMap<>();
						jogador.put(p.getUniqueId(), p);
						Listas.logados.put(p.getName(), jogador);
						p.sendMessage(Msgs.logo.replace("@player@", p.getName()));
					} else {
						if (!tentativas.containsKey(p)) {
							tentativas.put(p, Msgs.tentativas + 1);
						}
						tentativas.replace(p, tentativas.get(p), tentativas.get(p) - 1);
						if (tentativas.get(p) != 0) {
							p.sendMessage(Msgs.errou.replace("@player@", p.getName()).replace("@tentativas@", "" + tentativas.get(p)));
						}else {
							p.kickPlayer(Msgs.kick_erro.replace("@player@", p.getName()));
							if (tentativas.containsKey(p)) {
								tentativas.remove(p, tentativas.get(p));
							}
						}
					}
				}
			
			}
		} else {
			// Reached when the login command is sent with no argument.
			sender.sendMessage(Msgs.uso);
		}
	}if (cmd.getName().equalsIgnoreCase("bloginstaff") || cmd.getName().equalsIgnoreCase("bls")) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Players need bloginstaff.reload, while the console branch has no check.
			// saveDefaultConfig writes config.yml only when it is absent, then Msgs.load re-reads
			// every value.
			if(p.hasPermission("bloginstaff.reload")) {
				Main.getPlugin(Main.class).saveDefaultConfig();
				Main.getPlugin(Main.class).reloadConfig();
				Msgs.load();
				sender.sendMessage("§bPlugin recarregado");
			}
		}else {
			Main.getPlugin(Main.class).saveDefaultConfig();
			Main.getPlugin(Main.class).reloadConfig();
			Msgs.load();
			sender.sendMessage("§bPlugin recarregado");
		}
		
	}
	
	return true;
	}

}
