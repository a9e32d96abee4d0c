package me.evritro.loginstaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	static final String USO = "§cFaça login com /ls <senha>";

	@TempDir
	File pasta;
	Server s;

	void iniciar(boolean vault, boolean legendchat, String... linhas) throws Exception {
		s = new Server(pasta, vault, legendchat);
		s.carregar(new File("target/classes"));
		rodar(linhas);
	}

	void rodar(String... linhas) {
		for (String l : linhas) {
			s.linha(l);
		}
	}

	void viu(String... linhas) {
		for (String l : linhas) {
			assertTrue(s.saida.contains(l), l + " nao saiu em " + s.saida);
		}
	}

	// escreve na pasta de dados o config.yml do plugin com uma troca
	void config(String de, String para) throws Exception {
		Path f = pasta.toPath().resolve("plugins/BLoginStaff/config.yml");
		Files.createDirectories(f.getParent());
		// Always starts from the packaged config.yml, so a second call does not stack on the
		// first; written before iniciar, saveDefaultConfig then keeps this file instead of copying
		// the default.
		Files.writeString(f, Files.readString(Path.of("target/classes/config.yml")).replace(de, para));
	}

	@Test
	void iniciaEscrevendoConfig() throws Exception {
		iniciar(false, false);
		assertTrue(new File(pasta, "plugins/BLoginStaff/config.yml").isFile());
		viu("§b[BLoginStaff] Plugin iniciado com sucesso");
	}

	@Test
	void staffSemLoginFicaTravada() throws Exception {
		iniciar(false, false, "join Ana bloginstaff.login", "move Ana", "join Rui", "move Rui", "chat Rui oi");
		viu("[Ana] " + USO, "Ana at 0,0,0", "Rui at 1,0,0", "<Rui> oi");
		// Ana never logs in, so each of the six actions must come back cancelled.
		for (String acao : List.of("chat", "drop", "pickup", "interact", "break", "place")) {
			rodar(acao + " Ana oi");
			viu("Ana " + acao + ": cancelled");
		}
	}

	@Test
	void comandosLiberadosSemLogin() throws Exception {
		iniciar(false, false, "join Nia bloginstaff.login", "cmd Nia /login x", "cmd Nia /register x", "cmd Nia /LS",
				"cmd Nia /loginstaff errada", "cmd Nia /spawn");
		viu("[Nia] Unknown command: login", "[Nia] Unknown command: register", "[Nia] §cSenha errada Nia, você tem mais 3 tentativas");
		// /login and /register go through to the server ("Unknown command"), and /LS reaches the
		// plugin despite the case; only /spawn is cancelled, so the filter finds exactly that one
		// line.
		assertEquals(List.of("Nia cmd: cancelled"), s.saida.stream().filter(l -> l.endsWith("cancelled")).toList());
	}

	@Test
	void loginComSenha() throws Exception {
		iniciar(false, false, "join Bia bloginstaff.login", "cmd Bia /ls", "cmd Bia /loginstaff 12345", "chat Bia oi", "cmd Bia /ls 12345");
		assertEquals(2, Collections.frequency(s.saida, "[Bia] " + USO));
		viu("[Bia] §aBem vindo Bia, login feito com sucesso", "<Bia> oi", "[Bia] §cVocê já está logado");
	}

	@Test
	void tentativasDescemAteOKick() throws Exception {
		iniciar(false, false, "join Caio bloginstaff.login", "cmd Caio /ls 1", "cmd Caio /ls 2", "cmd Caio /ls 3", "cmd Caio /ls 4");
		// Pulls the number out of each "tem mais" line by deleting every non-digit, so three wrong
		// tries must read 3, 2, 1; the fourth try kicks.
		assertEquals(List.of(3, 2, 1), s.saida.stream().filter(l -> l.contains("tem mais"))
				.map(l -> Integer.valueOf(l.replaceAll("\\D", ""))).toList());
		viu("Caio kicked: §cSenha errada Caio, acabaram suas tentativas");
	}

	@Test
	void saidaDevolveAsTentativas() throws Exception {
		iniciar(false, false, "join Duda bloginstaff.login", "cmd Duda /ls 1", "quit Duda", "join Duda bloginstaff.login", "cmd Duda /ls 1");
		// Both first tries show 3 left, so quitting resets the count of attempts.
		assertEquals(2, Collections.frequency(s.saida, "[Duda] §cSenha errada Duda, você tem mais 3 tentativas"));
	}

	@Test
	void kickPorTempoSoSemLogin() throws Exception {
		// 59 seconds is 1180 ticks and kicks nobody; the extra second reaches tick 1200, where the
		// unlogged Eva is kicked and Gil, who logged in, is not.
		iniciar(false, false, "join Eva bloginstaff.login", "join Gil bloginstaff.login", "cmd Gil /ls 12345", "wait 59");
		assertFalse(s.saida.stream().anyMatch(l -> l.contains("kicked")));
		rodar("wait 1");
		viu("Eva kicked: §cVocê demorou demais para fazer login");
		assertFalse(s.saida.stream().anyMatch(l -> l.startsWith("Gil kicked")));
	}

	@Test
	void senhaPorGrupo() throws Exception {
		// Turns on passwords per group; Hugo is staff only through the admin group, and admin123
		// logs him in, while the same password is wrong for Iara in moderador.
		config("Ativado: false", "Ativado: true");
		iniciar(true, false, "join Hugo @admin", "join Iara @moderador", "cmd Iara /ls admin123", "cmd Hugo /ls admin123",
				"chat Hugo oi", "chat Iara oi");
		viu("[Hugo] " + USO, "[Iara] §cSenha errada Iara, você tem mais 3 tentativas", "[Hugo] §aBem vindo Hugo, login feito com sucesso",
				"<Hugo> oi", "Iara chat: cancelled");
	}

	@Test
	void senhaPorGrupoSemVaultDesativa() throws Exception {
		config("Ativado: false", "Ativado: true");
		iniciar(false, false, "join Jair @admin", "chat Jair oi");
		// Without Vault the group module switches itself off, so Jair in @admin is not treated as
		// staff and chats freely.
		viu("§c[BLoginStaff] Não é possivel usar o modulo de senha por grupo sem um plugin de permissão, modulo desativado", "<Jair> oi");
	}

	@Test
	void recarregaConfig() throws Exception {
		iniciar(false, false, "join Ivo bloginstaff.reload", "join Jo bloginstaff.login");
		// Changes the password after startup, so Jo can log in with 54321 only if the console
		// "bls" command really reloads the file.
		config("'12345'", "'54321'");
		rodar("console bls", "cmd Ivo /bloginstaff", "cmd Jo /ls 54321");
		viu("§bPlugin recarregado", "[Ivo] §bPlugin recarregado", "[Jo] §aBem vindo Jo, login feito com sucesso");
	}

	@Test
	void legendChat() throws Exception {
		iniciar(false, true, "join Lu bloginstaff.login", "chat Lu oi", "join Max", "chat Max oi");
		// With LegendChat present, Lu's chat is cancelled on the ChatMessageEvent, and Max, who is
		// not staff, still chats.
		viu("§b[BLoginStaff] LegendChat encontrado e ajustado com sucesso", "Lu chat: cancelled", "<Max> oi");
	}
}
