package me.BrareTo.EzzXP;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EzzXP extends JavaPlugin {


	Logger log = Logger.getLogger("Minecraft");
	
    @Override 
    public void onEnable() 
    { 
 
         // Plugin startup logic 
         log.info(this.getDescription().getName() + " version " + this.getDescription().getVersion() + " is enabled");
    } 

    @Override 
    public void onDisable() 
    { 
         // Plugin shutdown logic 
         log.info(this.getDescription().getName() + " version " + this.getDescription().getVersion() + " is disabled");
    }

    @Override 
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){ 
    	if (cmd.getName().equalsIgnoreCase("zeroxp")) 
        {
    		// The cast throws ClassCastException if the sender is the console, not a player; the
    		// same holds for every self-targeting command here.
    		Player player = (Player) sender;
    		
    		float amount = player.getExp();
    		// Subtracting the current value from itself always leaves 0; only progress within the
    		// level is cleared, the level stays.
    		player.setExp(player.getExp() - amount);
    		
    		// A single orb makes the client refresh its XP bar
    		ExperienceOrb exp = (ExperienceOrb) player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    // The orb is worth 1 XP, so a player standing under it picks it up and ends with one
		    // point of progress rather than exactly zero.
		    exp.setExperience(1);
            player.sendMessage("Your XP has been reset");
            return true;
        }
    	if(cmd.getName().equalsIgnoreCase("xp"))
    	{
    		Player player = (Player) sender;
    		
    		// getExp is the fraction toward the next level, 0.0 to just under 1.0, so this reports
    		// tenths: 0.57 becomes 5, truncated toward zero.
    		float exp = player.getExp() * 10;
    		int val = (int) exp;
    		
    		String level = "" +  player.getLevel();
    		
    		player.sendMessage("Your XP level is: " + level);
    		player.sendMessage("You have: " + val + "/10 XP Orbs");
    		return true;
    	}
    	if (cmd.getName().equalsIgnoreCase("zerolevel")) 
        {
    		Player player = (Player) sender;
    		
    		zerolevel(player);
   		
    		ExperienceOrb exp = (ExperienceOrb) player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    exp.setExperience(1);
            player.sendMessage("Your level has been reset");
            return true;
        }
    	if (cmd.getName().equalsIgnoreCase("zeroall")) 
        {
    		Player player = (Player) sender;
    		
    		int Eamount = player.getLevel();
    		float amount = player.getExp();
    		player.setLevel(player.getLevel() - Eamount);
    		player.setExp(player.getExp() - amount);
   		
    		ExperienceOrb exp = (ExperienceOrb) player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    exp.setExperience(1);
            player.sendMessage("Your level and XP have been reset");
            return true;
        }
    	
    	if (cmd.getName().equalsIgnoreCase("setlevel")) { 

			if(sender.hasPermission("EzzXP.setlevel"))
			{
				Player player = null;
				if(args.length == 2)
				{
					if(getServer().getPlayer(args[0]) != null)
					{
						player=getServer().getPlayer(args[0]);
						
						try{
			

							String temp = args[1];
							
							

							// Negative numbers parse and are passed on unchanged; only non-numeric
							// text reaches the catch.
							int level = Integer.parseInt(temp);
							
							// The level is cleared before setting, though setLevel alone
							// overwrites it; progress within the level is kept.
							zerolevel(player);
							player.setLevel(level);
							player.sendMessage("You experience level has been set to " + level + " by " + sender.getName());
							sender.sendMessage("You set " + player.getName() + "'s experience level to " + level);
							return true;
						}
				
						catch(NumberFormatException nFE)
						{
							sender.sendMessage("Please use a number not a word");
							return false;
						}
					}
					else
					{
						sender.sendMessage("That isn't a player!");
						return false;
					}
				}
				else
				{
					sender.sendMessage("Please use the correct format!");
					return false;
				}
			}
			else
			{
				sender.sendMessage("You don't have permission to use this command");
				// Returning true stops Bukkit from also printing the usage text after the denial
				// message.
				return true;
			}
		}
         return false; 
    } 
    
    /**
     * Sets the level to 0 while leaving bar progress untouched.
     */
    public void zerolevel(Player player)
	{
    	int amount = player.getLevel();
		player.setLevel(player.getLevel() - amount);
	}
}
