/*
 * Sends a fixed message through client.method_1562() only when both it and client.field_1724 are
 * non-null, otherwise does nothing; text starting with "/" goes to method_45730 without the slash,
 * other text to method_45729.
 */
package com.jalvaza;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class MessageSenderAction implements KeyAction {
    private final String message;

    public MessageSenderAction(String message) {
        this.message = message;
    }

    @Override
    public void execute(class_310 client) {
        if (client.field_1724 != null && client.method_1562() != null) {
            if (message.startsWith("/")) {
                client.method_1562().method_45730(message.substring(1));
            } else {
                client.method_1562().method_45729(message);
            }
        }
    }
}
