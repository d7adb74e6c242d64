/*
 * A Bukkit plugin that lets players view or clear their experience level and their progress toward
 * the next level. Senders with the right permission can do the same to other online players, or
 * set a player's level. All the work happens in onCommand, which picks a branch by command name
 * and, for /exp, by its first argument; each branch reads the player's state, writes it back and
 * replies in chat. Two branches clear the level through the zerolevel helper, and the rest
 * subtract inline. Every clearing branch spawns a one-point experience orb above the player after
 * the write.
 */
package me.BrareTo.EzzXP;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit calls onEnable when the plugin loads, onCommand for each of its commands, and onDisable
 * when it shuts down.
 */
public class EzzXP extends JavaPlugin{
 
	/**
	 * A single logger, looked up by name when the plugin object is created and used only for the
	 * enable and disable lines.
	 */
	Logger  log    = Logger.getLogger("Minecraft");
 
	public void onEnable() 
	{
		// The name and version come from the plugin's description, so the message shows whatever
		// that description declares.
		log.info(this.getDescription().getName() + " version " + this.getDescription().getVersion() + " is enabled");
	}	
 
	public void onDisable() 
	{
		log.info(this.getDescription().getName() + " version " + this.getDescription().getVersion() + " is disabled");
	}		
	
	/**
	 * Returns true when the command is handled. False is returned only by the two setlevel
	 * branches on bad input, and it makes Bukkit follow up with the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel,String[] args) 
	{
    	// Command names are matched ignoring case and tried in this order; the first match
    	// returns, so no command runs two branches.
    	if (cmd.getName().equalsIgnoreCase("zeroxp")) 
        {
    		Player player = (Player) sender;
    		
    		// Subtracting the progress from itself gives exactly 0.0 for any finite value, e.g.
    		// 0.45f - 0.45f, which clears the bar and leaves the level untouched.
    		float amount = player.getExp();
    		player.setExp(player.getExp() - amount);
    		
    		// A single orb makes the client refresh its XP bar
    		ExperienceOrb exp = player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    exp.setExperience(1);
            player.sendMessage("Your XP has been reset");
            return true;
        }
    	if(cmd.getName().equalsIgnoreCase("xp"))
    	{
    		Player player = (Player) sender;
    		
    		// getExp is the fraction of the way to the next level, so scaling by ten and
    		// truncating turns 0.37 into 3.7 and then 3, shown as 3/10; the display always rounds
    		// down.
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
    		
    		// Clears only the level through the helper; progress toward the next level is kept.
    		zerolevel(player);
   		
    		// Same orb as in zeroxp, placed one block above the player's feet.
    		ExperienceOrb exp = player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    exp.setExperience(1);
            player.sendMessage("Your level has been reset");
            return true;
        }
    	if (cmd.getName().equalsIgnoreCase("zeroall")) 
        {
    		Player player = (Player) sender;
    		
    		// Both values are read before either write, and each is subtracted from itself, so
    		// level 7 with 0.6 progress ends as level 0 with 0.0.
    		int Eamount = player.getLevel();
    		float amount = player.getExp();
    		player.setLevel(player.getLevel() - Eamount);
    		player.setExp(player.getExp() - amount);
   		
    		ExperienceOrb exp = player.getWorld().spawn(player.getLocation().add(0, 1, 0), ExperienceOrb.class);
		    exp.setExperience(1);
            player.sendMessage("Your level and XP have been reset");
            return true;
        }
    	
    	if (cmd.getName().equalsIgnoreCase("setlevel")) { 

			// Denial returns true, so Bukkit adds no usage text. The format, player and number
			// errors below return false, which makes Bukkit also print the command's usage.
			if(sender.hasPermission("EzzXP.setlevel"))
			{
				Player player = null;
				// Needs exactly two arguments, the player name and then the level; one or three
				// arguments get the format message.
				if(args.length == 2)
				{
					if(getServer().getPlayer(args[0]) != null)
					{
						player=getServer().getPlayer(args[0]);
						
						try{
			

							// Parsing happens before any change, so a value like 'ten', or one
							// beyond int range such as 3000000000, leaves the player untouched. A
							// negative string like -2 parses and is passed on as is.
							int level = Integer.parseInt(args[1]);
							
							// The level is cleared and then overwritten, so the result equals the
							// parsed value whatever the old level was; progress toward the next
							// level is not changed.
							zerolevel(player);
							player.setLevel(level);
							// The target is told first and then the sender; when they are the same
							// player, both messages arrive.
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
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("exp"))
		{
			// Checked before anything else under /exp, so a sender without this node sees neither
			// the help nor any subcommand, even if they hold the specific User or Admin node.
			if(!sender.hasPermission("EzzXP.CanUse"))
			{
				sender.sendMessage(ChatColor.RED + "You don't have permission to use that EzzXP command!");
				return true;
			}
			// With no arguments, the help always lists the four user lines, then shows each admin
			// line only if the sender holds that line's own node.
			if(args.length < 1)
			{
				sender.sendMessage(ChatColor.GREEN + "==EzzXP Help==");
				sender.sendMessage(ChatColor.GREEN + "/exp check - Check your current XP and XP level");
				sender.sendMessage(ChatColor.GREEN + "/exp zeroxp - Sets your XP to zero");
				sender.sendMessage(ChatColor.GREEN + "/exp zerolevel - Sets your XP level to zero");
				sender.sendMessage(ChatColor.GREEN + "/exp zeroall - Sets your XP and XP level to zero");
				if(sender.hasPermission("EzzXP.Admin.Check"))
				{
					sender.sendMessage(ChatColor.GREEN + "/exp Acheck <player> - Check the players XP and XP Level");
				}
				if(sender.hasPermission("EzzXP.Admin.ZeroXP"))
				{
					sender.sendMessage(ChatColor.GREEN + "/exp Azeroxp <player> - Sets the players XP to zero");
				}
				if(sender.hasPermission("EzzXP.Admin.ZeroLevel"))
				{
					sender.sendMessage(ChatColor.GREEN + "/exp Azerolevel <player> - Sets the players XP Level to zero");
				}
				if(sender.hasPermission("EzzXP.Admin.ZeroAll"))
				{
					sender.sendMessage(ChatColor.GREEN + "/exp Azeroall <player> - Sets the players XP & Level to zero");
				}
				if(sender.hasPermission("EzzXP.Admin.SetLevel"))
				{
					sender.sendMessage(ChatColor.GREEN + "/exp setlevel <player> <level> - Sets the players XP Level to a Level");
				}
				return true;
			}
			// Subcommands are matched ignoring case. Each checks its own node, and a denial
			// returns true with a red message.
			if(args[0].equalsIgnoreCase("check")) //If the player types /exp check
			{
				if(sender.hasPermission("EzzXP.User.Check"))
				{
					Player player = (Player) sender;
					float exp = player.getExp() * 10; //Gets player's current XP
					int eXP = (int)exp; //Makes the XP an integer
					String level = String.valueOf(player.getLevel());
					player.sendMessage(ChatColor.GREEN + "Your XP level is: " + level);
					player.sendMessage(ChatColor.GREEN + "You have: " + eXP + "/10 XP Orbs"); //Outputs both current XP and current XP Level
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			if(args[0].equalsIgnoreCase("zeroxp")) //If the player types /exp zeroxp
			{
				if(sender.hasPermission("EzzXP.User.ZeroXP"))
				{
					Player player = (Player) sender;
					float amount = player.getExp(); //Gets player's current XP
					player.setExp(player.getExp()-amount); //Sets player's XP to Zero
					player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
						ExperienceOrb.class).setExperience(1); // worth 1 XP
					player.sendMessage(ChatColor.GREEN + "Your XP has been reset");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			if(args[0].equalsIgnoreCase("zerolevel")) //If the player types /exp zerolevel
			{
				if(sender.hasPermission("EzzXP.User.ZeroLevel"))
				{
					Player player = (Player) sender;
					int eamount = player.getLevel(); //Gets player's current XP Level
					player.setLevel(player.getLevel()-eamount); //Sets player's XP Level to Zero
					player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
						ExperienceOrb.class).setExperience(1); // worth 1 XP
					player.sendMessage(ChatColor.GREEN + "Your level has been reset");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			if(args[0].equalsIgnoreCase("zeroall")) //If the player types /exp zeroall
			{
				if(sender.hasPermission("EzzXP.User.ZeroAll"))
				{
					Player player = (Player) sender;
					int Eamount = player.getLevel(); //Gets player's current XP Level
					float amount = player.getExp(); //Gets player's current XP
					player.setLevel(player.getLevel()-Eamount);
					player.setExp(player.getExp()-amount);     // Sets both to zero
					player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
						ExperienceOrb.class).setExperience(1); // worth 1 XP
					player.sendMessage(ChatColor.GREEN + "Your level and XP have been reset");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			if(args[0].equalsIgnoreCase("Acheck"))
			{
				if(sender.hasPermission("EzzXP.Admin.Check"))
				{
					// The length check avoids indexing a missing argument. A missing name and a
					// name with no matching online player both give null, so both get the same
					// usage reply. Arguments after the name are ignored.
					Player player = args.length > 1 ? getServer().getPlayer(args[1]) : null;
					if (player != null)
					{
						float exp = player.getExp() * 10; //Gets player's current XP
						int eXP = (int)exp; //Makes the XP an integer
						String level = String.valueOf(player.getLevel());
						// Replies go to the sender, not the target, using the same truncated
						// tenths as /exp check.
						sender.sendMessage(player.getName() + "'s level is: " + level);
						sender.sendMessage(player.getName() + " has: " + eXP + "/10 XP Orbs"); //Outputs both current XP and current XP Level
						return true;
					}
					sender.sendMessage(ChatColor.RED + "Please specify a player");
					sender.sendMessage(ChatColor.RED + "/exp Acheck <Player>");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			else if(args[0].equalsIgnoreCase("Azeroxp")) //If the sender types /exp Azeroxp
			{
				if(sender.hasPermission("EzzXP.Admin.ZeroXP"))
				{
					// Same lookup as Acheck. The target's progress is cleared, but only the sender
					// gets a message.
					Player player = args.length > 1 ? getServer().getPlayer(args[1]) : null;
					if (player != null)
					{
						float amount = player.getExp(); //Gets player's current XP
						player.setExp(player.getExp()-amount); //Sets player's XP to Zero
						player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
							ExperienceOrb.class).setExperience(1); // worth 1 XP
						sender.sendMessage(player.getName() + "'s XP has been reset");
						return true;
					}
					sender.sendMessage(ChatColor.RED + "Please specify a player");
					sender.sendMessage(ChatColor.RED + "/exp AZeroXP <Player>");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			else if(args[0].equalsIgnoreCase("Azerolevel")) //If the sender types /exp Azerolevel
			{
				if(sender.hasPermission("EzzXP.Admin.ZeroLevel"))
				{
					// Same lookup as Acheck; only the level is cleared, and the target's progress
					// toward the next level stays.
					Player player = args.length > 1 ? getServer().getPlayer(args[1]) : null;
					if (player != null)
					{
						int eamount = player.getLevel(); //Gets player's current XP Level
						player.setLevel(player.getLevel()-eamount); //Sets player's XP Level to Zero
						player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
							ExperienceOrb.class).setExperience(1); // worth 1 XP
						sender.sendMessage(player.getName() + "'s level has been reset");
						return true;
					}
					sender.sendMessage(ChatColor.RED + "Please specify a player");
					sender.sendMessage(ChatColor.RED + "/exp AZeroLevel <Player>");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			else if(args[0].equalsIgnoreCase("Azeroall")) // if the sender types /exp Azeroall
			{
				if(sender.hasPermission("EzzXP.Admin.ZeroAll"))
				{
					Player player = args.length > 1 ? getServer().getPlayer(args[1]) : null;
					if (player != null)
					{
						int Eamount = player.getLevel(); //Gets player's current XP Level
						float amount = player.getExp(); //Gets player's current XP
						player.setLevel(player.getLevel()-Eamount);
						player.setExp(player.getExp()-amount);     // Sets both to zero
						player.getWorld().spawn(player.getLocation().add(0, 1, 0), // Summons an XP Orb
							ExperienceOrb.class).setExperience(1); // worth 1 XP
						sender.sendMessage(player.getName() + "'s level and XP have been reset");
						return true;
					}
					sender.sendMessage(ChatColor.RED + "Please specify a player");
					sender.sendMessage(ChatColor.RED + "/exp AZeroAll <Player>");
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
				return true;
			}
			else if(args[0].equalsIgnoreCase("setlevel"))
			{
				if(sender.hasPermission("EzzXP.Admin.SetLevel"))
				{
					Player player = null;
					int level; // this is the level that is actually given to the player
					// Here args[0] holds the subcommand name, so three arguments are needed:
					// setlevel, the player name and the level.
					if (args.length == 3)
					{
						if (getServer().getPlayer(args[1]) != null)
						{
							player = getServer().getPlayer(args[1]);							
							try
							{
								level = Integer.parseInt(args[2]); // a word instead of a number throws NumberFormatException
								int amount = player.getLevel(); //Gets player's current XP Level
								player.setLevel(player.getLevel()-amount); // Sets the players experience level to zero
								player.setLevel(level);//sets the players experience level to the level given in the command
								player.sendMessage("You experience level has been set to " + level + " by " + sender.getName());
								sender.sendMessage("You set " + player.getName() + "'s experience level to " + level);
								return true;
							} 
							catch(NumberFormatException nFE)
							{
								sender.sendMessage(ChatColor.RED + "Please use a number not a word");
								return false;
							}
						}
						else
						{
							sender.sendMessage(ChatColor.RED + "That isn't a player!");
							return false;
						}
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Please use the correct format!");
						return false;
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "You don't have permission to use this command");
					return true;
				}
			}
		}
		// Any unrecognised subcommand ends here.
		sender.sendMessage(ChatColor.RED+"That's not a EzzXP command!");
		return true;
	}	
    
    /**
     * Subtracts the level from itself, e.g. 12 - 12 = 0, and leaves progress toward the next level
     * as it was. The zerolevel and setlevel top-level commands use it, while the /exp branches
     * repeat the same arithmetic inline.
     */
    public void zerolevel(Player player)
	{
    	int amount = player.getLevel();
		player.setLevel(player.getLevel() - amount);
	}
}
