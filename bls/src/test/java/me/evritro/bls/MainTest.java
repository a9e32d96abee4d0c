package me.evritro.bls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Main.staffs e Main.logou sao estaticas: cada teste tira os seus jogadores do servidor
class MainTest {

	static final String PREFIXO = "§b[BLoginStaff] ";

	@TempDir
	File pasta;
	Server s;

	/**
	 * Must run first in every test, because it assigns s; carregar reads plugin.yml and calls
	 * onEnable before any scripted line is replayed.
	 */
	void iniciar(String... linhas) throws Exception {
		s = new Server(pasta, false, false);
		s.carregar(new File("target/classes"));
		rodar(linhas);
	}

	void rodar(String... linhas) {
		for (String l : linhas) {
			s.linha(l);
		}
	}

	/**
	 * Checks only that each line is present, not the order or how many times; tests that care
	 * about counts use Collections.frequency instead.
	 */
	void viu(String... linhas) {
		for (String l : linhas) {
			assertTrue(s.saida.contains(l), l + " nao saiu em " + s.saida);
		}
	}

	/**
	 * The reminder as a player receives it: Player.sendMessage prefixes "[name] ", so Ana's copy
	 * starts "[Ana] §b[BLoginStaff] ".
	 */
	static String uso(String nome) {
		return "[" + nome + "] " + PREFIXO + "§cOlá " + nome + ", faça login com /loginstaff <senha>";
	}

	@Test
	void iniciaEscrevendoConfig() throws Exception {
		iniciar("join Ana BLoginStaff.login", "quit Ana");
		assertTrue(new File(pasta, "plugins/BLS/config.yml").isFile());
		viu(uso("Ana"));
	}

	@Test
	void staffSemLoginFicaTravada() throws Exception {
		iniciar("join Bia BLoginStaff.login", "chat Bia oi", "move Bia", "drop Bia", "cmd Bia /spawn", "join Rui", "move Rui",
				"quit Bia", "quit Rui");
		// "Bia at 0,0,0" means her move was not cancelled, but the plugin teleported her, so the
		// server skipped its own step to 1,0,0; Rui, with no permission, does reach 1,0,0.
		viu("Bia chat: cancelled", "Bia at 0,0,0", "Bia cmd: cancelled", "Rui at 1,0,0");
		// Five reminders: one on join and one for each of the four blocked actions (chat, move,
		// drop, cmd).
		assertEquals(5, Collections.frequency(s.saida, uso("Bia")));
	}

	@Test
	void loginComSenha() throws Exception {
		iniciar("join Caio BLoginStaff.login *", "cmd Caio /loginstaff", "cmd Caio /loginstaff 12345", "chat Caio oi",
				"cmd Caio /loginstaff 12345", "join Dan", "cmd Dan /loginstaff 12345", "join Eva BLoginStaff.login",
				"cmd Eva /loginstaff errada", "console loginstaff 12345", "quit Caio", "quit Dan");
		// Only the join and the bare /loginstaff give the reminder, so the count is 2 and nothing
		// after the login adds one.
		assertEquals(2, Collections.frequency(s.saida, uso("Caio")));
		// Caio joined with "*", so the login makes him op; Eva is kicked on her first wrong
		// password; the console's line has no "[name] " prefix because the console prints raw
		// text.
		viu("Caio op: true", "[Caio] " + PREFIXO + "§aBem vindo Caio, login feito com sucesso", "<Caio> oi",
				"[Caio] " + PREFIXO + "§cVocê já está logado", "[Dan] " + PREFIXO + "§cVocê não tem permissão",
				"Eva kicked: " + PREFIXO + "§cSenha errada", PREFIXO + "§cVocê não tem permissão");
	}

	@Test
	void opSoVoltaParaQuemTinhaEstrela() throws Exception {
		iniciar("join Fabi BLoginStaff.login", "cmd Fabi /loginstaff 12345");
		viu("[Fabi] " + PREFIXO + "§aBem vindo Fabi, login feito com sucesso");
		assertFalse(Bukkit.getPlayerExact("Fabi").hasPermission("*"));
		rodar("quit Fabi");
		// setOp prints only when the op set actually changes, so no "Fabi op" line shows that Fabi
		// was neither de-opped nor opped.
		assertFalse(s.saida.stream().anyMatch(l -> l.startsWith("Fabi op")));
		// quem ja era op entra, perde o op e o recebe de volta no login
		rodar("op Lia", "join Lia BLoginStaff.login", "cmd Lia /loginstaff 12345", "quit Lia");
		// Lia was op before joining: the join takes op away ("op: false") and the login gives it
		// back ("op: true").
		viu("Lia op: false", "Lia op: true");
	}

	@Test
	void recarregaConfig() throws Exception {
		iniciar("join Gil BLoginStaff.reload", "join Hugo");
		Path f = pasta.toPath().resolve("plugins/BLS/config.yml");
		// Rewrites the message on disk after startup, so "Recarregou" can only be printed if
		// /bloginstaff really reads the file again.
		Files.writeString(f, Files.readString(f).replace("Config recarregada", "Recarregou"));
		rodar("cmd Gil /bloginstaff", "cmd Hugo /bloginstaff", "console bloginstaff", "quit Gil", "quit Hugo");
		viu("[Gil] " + PREFIXO + "§aRecarregou", "[Hugo] " + PREFIXO + "§cVocê não tem permissão", PREFIXO + "§aRecarregou");
	}

	@Test
	void saidaLimpaOLogin() throws Exception {
		iniciar("join Ivo BLoginStaff.login", "cmd Ivo /loginstaff 12345");
		Player ivo = Bukkit.getPlayerExact("Ivo");
		assertTrue(BLoginStaff.isLogged(ivo));
		rodar("quit Ivo");
		// The same Player object is checked after the quit, so the quit itself must clear the
		// logged state.
		assertFalse(BLoginStaff.isLogged(ivo));
	}

	@Test
	void apiDaStaffLogada() throws Exception {
		iniciar("join Jo BLoginStaff.login", "join Ka BLoginStaff.login", "cmd Jo /loginstaff 12345");
		// getStaffs holds only staff who logged in, so Ka, who has the permission but no login, is
		// left out.
		assertEquals(List.of(Bukkit.getPlayerExact("Jo")), BLoginStaff.getStaffs());
		assertFalse(BLoginStaff.isLogged(Bukkit.getPlayerExact("Ka")));
		rodar("quit Jo", "quit Ka");
	}
}
