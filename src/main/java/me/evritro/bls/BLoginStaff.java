package me.evritro.bls;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BLoginStaff {
        
        public static Boolean isLogged(Player p) {
                Boolean logged = false;
                if(Main.logou.contains(p.getName())) {
                        logged = true;
                }else {
                        logged = false;
                }
                return logged;
        }
        
        public static ArrayList<Player> getStaffs() {
                ArrayList<Player> ret = new ArrayList<Player>();
               for(String x : Main.logou) {
                       ret.add(Bukkit.getPlayerExact(x));
               }
               return ret;
        }
        
}
