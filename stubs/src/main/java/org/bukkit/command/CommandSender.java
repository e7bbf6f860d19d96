// Stand-in for the Paper server API: who types a command; the stand-in server prints what he is sent.
package org.bukkit.command;

import org.bukkit.StandInServer;

public class CommandSender {

    private final String tag;

    /** The tag marks his printed messages: "console" or "chat". */
    public CommandSender(String tag) {
        this.tag = tag;
    }

    public void sendMessage(String message) {
        StandInServer.print("[" + tag + "] " + StandInServer.legacyText(message));
    }
}
