// Stand-in for the Bukkit API, which no registry here serves: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);
}
