/*
 * Holds settings and messages as static fields read by Comandos and Eventos. load() refills them
 * from the plugin config, turning & colour codes into §, and rebuilds the group-to-password map.
 */
package me.evritro.loginstaff;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public class Msgs {

	static String uso = "";
	static String logo = "";
	static String logar = "loga ou pega na minha rola";
	static String senha = "12345";
	static String errou = "você tem mais @tentativas@ tentativas";
	static int tentativas = 3;
	static String kick_tempo = "";
	static String kick_erro = "";
	static String logado = "";
	/**
	 * Seconds before a pending player is kicked; Eventos multiplies this by 20 to get ticks.
	 */
	static Integer TempoParaKick = 60;
	static boolean SenhaPorGrupo = false;
	/**
	 * Group name to password, used only when SenhaPorGrupo is on.
	 */
	static HashMap<String, String> senhas = new HashMap<>();
	
	public static void load() {
		FileConfiguration c = Main.getPlugin(Main.class).getConfig();
		uso = c.getString("Msg.Uso").replace("&", "§");
		logo = c.getString("Msg.Logou").replace("&", "§");
		logado = c.getString("Msg.Logado").replace("&", "§");
		// After load, the login prompt uses the same text as the usage message.
		logar = uso;
		senha = c.getString("Config.Senha");
		errou = c.getString("Msg.Errou").replace("&", "§");
		tentativas = c.getInt("Config.Tentativas");
		kick_tempo = c.getString("Msg.Kick.TempoAcabou").replace("&", "§");
		kick_erro = c.getString("Msg.Kick.KickErrou").replace("&", "§");
		TempoParaKick = c.getInt("Config.TempoParaKick");
		SenhaPorGrupo = c.getBoolean("Config.SenhaPorGrupo.Ativado");
		// Clearing first drops any group that was removed from the config before a reload.
		senhas.clear();
		for(String x: c.getConfigurationSection("Config.SenhaPorGrupo.Grupos").getKeys(false)) {
			senhas.put(x, c.getString("Config.SenhaPorGrupo.Grupos." + x));
		}
	}

}
