/*
 * Single callback run against the client when a bound combination fires.
 */
package com.jalvaza;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public interface KeyAction {
    void execute(class_310 client);
}
