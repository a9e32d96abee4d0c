/*
 * Makes players holding BLoginStaff.login type a configured password with /loginstaff before they
 * can use the server normally. On join such a player loses op and the PermissionsEx "*" node, is
 * remembered in op if they had "*", and is put in staffs. A correct password moves the name to
 * logou and gives op and "*" back to remembered names, while a wrong one kicks the player. While a
 * name is in staffs, chat and most commands are cancelled, and moving or dropping an item
 * teleports the player to their own location. Every message is read from the config, with & turned
 * into § and the %player% and %name% placeholders filled.
 */
package me.evritro.bls;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin implements Listener{
        
        // staffs - quem ainda nao logou // logou - quem ja logou 
        
        public static List<String> staffs = new ArrayList<String>();
        public static List<String> logou = new ArrayList<String>();
        
        /**
         * saveDefaultConfig writes the bundled config only if none exists, and reloadConfig then
         * reads the file from disk.
         */
        public void onEnable() {
                saveDefaultConfig();
                reloadConfig();
                this.getServer().getPluginManager().registerEvents(this,this);
        }
        
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
                // Console senders get a null p, so /loginstaff goes to the SemPermissao branch for
                // them, while /bloginstaff lets them reload.
                Player p = sender instanceof Player ? (Player) sender : null;
        if(cmd.getName().equalsIgnoreCase("loginstaff")) {
                if(p != null && p.hasPermission("BLoginStaff.login")) {
                // Only names still waiting in staffs may try the password; a player who has
                // already logged in gets JaLogado.
                if(staffs.contains(p.getName())) {
                        if(args.length == 0) {
                                // The & codes are converted before %name% is filled, so any &
                                // codes inside Prefixo stay as written; for example, Prefixo
                                // "&cStaff" is inserted as "§b&cStaff".
                                p.sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", p.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                        }else {
                                // Only args[0] is compared, exactly and case-sensitively, with
                                // Senha; any further arguments are ignored.
                                if(args[0].equals(getConfig().getString("Senha"))) {
                                        staffs.remove(p.getName());
                                        logou.add(p.getName());
                                        // op holds the names that had "*" when they joined, so
                                        // only those players get op and "*" back.
                                        if(op.contains(p.getName())) {
                                                p.setOp(true);
                                                PermissionsEx.getUser(p).addPermission("*");
                                        }
                                        p.sendMessage(getConfig().getString("Logou").replace("&", "§").replace("%player%", p.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                                }else {
                                        // A single wrong password kicks the player, who must
                                        // rejoin and start again from staffs.
                                        p.kickPlayer(getConfig().getString("Kick").replace("&", "§").replace("%player%", p.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                                }
                        }
                }else {
                        p.sendMessage(getConfig().getString("JaLogado").replace("&", "§").replace("%player%", p.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
                }else {
                        sender.sendMessage(getConfig().getString("SemPermissao").replace("&", "§").replace("%player%", sender.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }else if(cmd.getName().equalsIgnoreCase("bloginstaff")) {
                // A null p means the console, which may always reload.
                if(p == null || p.hasPermission("BLoginStaff.reload")) {
                        saveDefaultConfig();
                        reloadConfig();
                        sender.sendMessage(getConfig().getString("Reload").replace("&", "§").replace("%player%", sender.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }else {
                        p.sendMessage(getConfig().getString("SemPermissao").replace("&", "§").replace("%player%", p.getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }
                // Returning true for every command stops Bukkit from showing the command's usage
                // text.
                return true;
        }

        /**
         * This is an instance field, unlike the two static lists; join adds names to it and a
         * successful login reads it.
         */
        public ArrayList<String> op = new ArrayList<>();
        
        @EventHandler
        public void join(PlayerJoinEvent e) {
                Player p = e.getPlayer();
                if(p.hasPermission("BLoginStaff.login")) {
                // Must be checked before the "*" node is removed below, or no player would ever be
                // recorded in op.
                if(p.hasPermission("*")) {
                        op.add(p.getName());
                }
                        PermissionsEx.getUser(p).removePermission("*");
                p.setOp(false);
                // Removing the name before adding it keeps a single entry in staffs and clears an
                // earlier login when the player rejoins.
                logou.remove(p.getName());
                staffs.remove(p.getName());
                staffs.add(p.getName());
                p.sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }
        
        /**
         * Catches a permission holder who is in neither list, for example one who gained the
         * permission after joining, and puts them in staffs on their next command.
         */
        @EventHandler
        public void antiPerm(PlayerCommandPreprocessEvent e) {
                Player p = e.getPlayer();
                if(p.hasPermission("BLoginStaff.login")) {
                        if(!logou.contains(p.getName())) {
                                if(!staffs.contains(p.getName())) {
                                        staffs.add(p.getName());
                                        p.sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                                }
                        }
                }
        }
        
        /**
         * Does the same as antiPerm, triggered by movement instead of commands.
         */
        @EventHandler
        public void antiPerm2(PlayerMoveEvent e) {
                Player p = e.getPlayer();
                if(p.hasPermission("BLoginStaff.login")) {
                        if(!logou.contains(p.getName())) {
                                if(!staffs.contains(p.getName())) {
                                        staffs.add(p.getName());
                                        p.sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                                }
                        }
                }
        }
        
        
        @EventHandler
        public void mover(PlayerMoveEvent e) {
                Player p = e.getPlayer();
                if(staffs.contains(p.getName())) {
                        // The event is not cancelled; the player is only teleported to their
                        // current location.
                        p.teleport(p.getLocation());
                        e.getPlayer().sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }
        
        @EventHandler
        public void dropar(PlayerDropItemEvent e) {
                Player p = e.getPlayer();
                if(staffs.contains(p.getName())) {
                        p.teleport(p.getLocation());
                        e.getPlayer().sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }
        
        @EventHandler
        public void quit(PlayerQuitEvent e) {
                Player p = e.getPlayer();
                // A name is never in both lists, so removing it from whichever list holds it
                // clears the player's state.
                if(staffs.contains(p.getName())) {
                        staffs.remove(p.getName());
                }else {
                        logou.remove(p.getName());
                }
        }
        
        @EventHandler
        public void falar(AsyncPlayerChatEvent e) {
                Player p = e.getPlayer();
                if(staffs.contains(p.getName())) {
                        // Cancelling stops the message from being broadcast; the sender still gets
                        // the Uso reminder.
                        e.setCancelled(true);
                        e.getPlayer().sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                }
        }
        
        @EventHandler
        public void aoComando(PlayerCommandPreprocessEvent e) {
                // Only the first word counts, case-insensitively; for example, "  /LoginStaff abc
                // " trims and splits to "/LoginStaff", which lowercases to "/loginstaff" and is
                // let through.
                String comando = e.getMessage().trim().split("\\s+")[0].toLowerCase();
                if(comando.equals("/login") || comando.equals("/loginstaff")) {
                        return;
                }else {
                        if(staffs.contains(e.getPlayer().getName())) {
                                e.setCancelled(true);
                                e.getPlayer().sendMessage(getConfig().getString("Uso").replace("&","§").replace("%player%", e.getPlayer().getName()).replace("%name%","§b"+getConfig().getString("Prefixo")));
                        }
                }
        }
        

}
