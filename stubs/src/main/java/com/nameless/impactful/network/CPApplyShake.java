// Stand-in for Impactful's CPApplyShake: only what the modpack calls.
package com.nameless.impactful.network;

public class CPApplyShake {
}
