// Stand-in for VIX's ScreenEffectEngine: only what the modpack calls.
package com.guhao.vix.client.event;

import java.util.ArrayList;
import java.util.List;

/** The screen effects queued for the next frames; the stand-in draws no frames, so they only queue. */
public class ScreenEffectEngine {
    private static final List<Object> EFFECTS = new ArrayList<>();

    public static void PushScreenEffectADD(Object effect) {
        EFFECTS.add(effect);
    }
}
