/*
 * Common-side entry point that only logs a greeting at startup; the mod id and logger are shared
 * constants.
 */
package com.jalvaza;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyBinder implements ModInitializer {
	public static final String MOD_ID = "keybinder";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
