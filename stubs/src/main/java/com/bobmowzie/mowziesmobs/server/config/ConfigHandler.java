// Stand-in for Mowzie's Mobs's ConfigHandler: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.config;

public class ConfigHandler {
}
