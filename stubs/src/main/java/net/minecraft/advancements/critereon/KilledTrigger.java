// Stand-in for Minecraft's KilledTrigger: only what the modpack calls.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/** Fires when a player kills an entity; the stand-in keeps what fired. */
public class KilledTrigger {
    public record Kill(ServerPlayer player, Entity entity, DamageSource source) {
    }

    private final List<Kill> fired = new ArrayList<>();

    public void m_48104_(ServerPlayer player, Entity entity, DamageSource source) {
        this.fired.add(new Kill(player, entity, source));
    }

    public List<Kill> fired() {
        return List.copyOf(this.fired);
    }
}
