// Stand-in for Cataclysm's ClientProxy: only what the modpack calls.
package com.github.L_Ender.cataclysm;

public class ClientProxy {
}
