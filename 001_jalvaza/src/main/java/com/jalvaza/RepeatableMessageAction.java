/*
 * Sends its message the way MessageSenderAction does: only when client.field_1724 and
 * client.method_1562() are non-null, with a leading "/" stripped and passed to method_45730, other
 * text to method_45729.
 */
package com.jalvaza;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class RepeatableMessageAction implements KeyAction {
    private final String message;
    /**
     * isRepeatable and delayMs are only stored and returned by their getters; execute sends once
     * per call and reads neither.
     */
    private final boolean isRepeatable;
    private final int delayMs;

    public RepeatableMessageAction(String message, boolean isRepeatable, int delayMs) {
        this.message = message;
        this.isRepeatable = isRepeatable;
        this.delayMs = delayMs;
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

    public boolean isRepeatable() {
        return isRepeatable;
    }

    public int getDelayMs() {
        return delayMs;
    }
}
