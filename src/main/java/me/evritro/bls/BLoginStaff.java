/*
 * Lets other code ask which players have finished the staff login, by reading the shared name list
 * logou that Main fills when a password is accepted.
 */
package me.evritro.bls;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BLoginStaff {
        
        public static Boolean isLogged(Player p) {
                return Main.logou.contains(p.getName());
        }
        
        /**
         * Builds the list by looking up each name in logou with an exact, case-sensitive name
         * match, keeping the order of logou.
         */
        public static ArrayList<Player> getStaffs() {
                ArrayList<Player> ret = new ArrayList<Player>();
               for(String x : Main.logou) {
                       ret.add(Bukkit.getPlayerExact(x));
               }
               return ret;
        }
        
}
