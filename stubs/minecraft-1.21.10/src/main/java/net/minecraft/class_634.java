// Stand-in for Minecraft 1.21.10's ClientPlayNetworkHandler (class_634): no server is reached; each
// chat message and command is printed and kept in order.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_634 {
    /** What was sent, as printed: "[chat] text" or "[command] command without its slash". */
    public final List<String> sent = new CopyOnWriteArrayList<>();

    /** Sends a chat message. */
    public void method_45729(String message) {
        send("[chat] " + message);
    }

    /** Sends a command, given without its slash. */
    public void method_45730(String command) {
        send("[command] " + command);
    }

    private void send(String line) {
        System.out.println(line);
        sent.add(line);
    }
}
