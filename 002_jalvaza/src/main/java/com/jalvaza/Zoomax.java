/*
 * Common entry point that only logs a start-up message; MOD_ID and LOGGER are shared with the
 * client classes.
 */
package com.jalvaza;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Zoomax implements ModInitializer {
	public static final String MOD_ID = "zoomax";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Zoomax mod initialized! Use C to zoom and Y to lock zoom.");
	}
}
