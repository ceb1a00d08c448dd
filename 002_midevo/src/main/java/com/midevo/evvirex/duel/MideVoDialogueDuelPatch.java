/*
 * Declares hooks to start a dialogue duel from a ServerPlayer, stop it, and read its id.
 */
package com.midevo.evvirex.duel;

import net.minecraft.server.level.ServerPlayer;

public interface MideVoDialogueDuelPatch {
    void midevo$onDialogueDuelStart(ServerPlayer originator);

    void midevo$onDialogueDuelStop();

    String midevo$getDialogueDuelId();
}
