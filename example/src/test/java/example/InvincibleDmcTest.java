/*
 * Checks that invincible_dmc loads through ModHost with no errors and registers exactly its four
 * Yamato item ids. It then posts Epic Fight's animation registry event on the mod's own bus and
 * runs the event's builders before reading two animation registry names.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;

import java.util.List;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;

class InvincibleDmcTest {
    // invincible_dmc loads, registers the Yamato items, and registers the animations 002 plays
    // once Epic Fight posts its animation registry on the mod bus.
    @Test
    void registersItemsAndAnimations() {
        ModHost.LoadedMod mod = ModHost.get().mod("invincible_dmc");
        // The error list doubles as the failure message, so a load failure prints what went wrong.
        assertTrue(mod.errors().isEmpty(), mod.errors().toString());
        // List equality is order-sensitive, so the items must also be registered in this order.
        assertEquals(List.of("invincible_dmc:yamato_dmc4", "invincible_dmc:yamato_dmc5", "invincible_dmc:yamato_dmc5_bd",
                "invincible_dmc:yamato_dmc5_mini"), mod.registryEntries().get("minecraft:item"));
        AnimationManager.AnimationRegistryEvent event = new AnimationManager.AnimationRegistryEvent();
        mod.context.getModEventBus().post(event);
        // The registry-name checks follow both the post and runBuilders, so they see what the
        // event set up.
        event.runBuilders();
        assertEquals("invincible_dmc:biped/yamato/void_slash", YamatoAnimations.YAMATO_VOID_SLASH.registryName().toString());
        assertEquals("invincible_dmc:biped/stun/hit_up_3", CustomStunAnimations.HIT_UP_3.registryName().toString());
    }
}
