// Stand-in for Vix's ScreenEffectEngine: only what the modpack calls.
package com.guhao.vix.client.event;

public class ScreenEffectEngine {
}
