// Stand-in for Forge's ForgeMod: only what the modpack calls.
package net.minecraftforge.common;

public class ForgeMod {
}
