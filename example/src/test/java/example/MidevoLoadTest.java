/*
 * Checks midevo after loading. The first test expects no load errors and entries in each listed
 * registry. It also checks the mod's commands, its three network channels, armature mappings for
 * two duel-dimension entities, and weapon presets and skills in the midevo namespace. The second
 * test builds a fresh player whose persistent data holds an old-format quest snapshot. It calls
 * ArcQuestPlayerManager.get and reads the same snapshot back, expecting the ids to be rewritten in
 * place.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.evvirex.duel_dimension.init.DDEntities;
import com.midevo.evvirex.network.MideVoNetworkManager;
import com.midevo.evvirex.network.server.SetAnimationTimePacket;
import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Armatures;

// midevo loads: its registries, network channels, common setup (ArcQuest id migration, armature mappings,
// packets), weapon presets and skills.
class MidevoLoadTest {
    private final ModHost host = ModHost.get();

    @Test
    void midevoLoadsWithItsRegistriesChannelsSetupPresetsAndSkills() {
        ModHost.LoadedMod midevo = host.mod("midevo");
        // Comparing with an empty list makes a failure print every recorded error, not just a
        // count.
        assertEquals(List.of(), midevo.errors());
        Map<String, List<String>> entries = midevo.registryEntries();
        for (String registry : List.of("minecraft:block", "minecraft:block_entity_type", "minecraft:item",
                "minecraft:creative_mode_tab", "minecraft:mob_effect", "epicfight:skill_data_keys", "minecraft:attribute",
                "minecraft:enchantment", "minecraft:particle_type", "minecraft:menu", "minecraft:sound_event",
                "minecraft:entity_type")) {
            // getOrDefault turns a registry midevo added nothing to into an empty list. The
            // assertion then fails with the registry's name as its message instead of throwing
            // NullPointerException.
            assertFalse(entries.getOrDefault(registry, List.of()).isEmpty(), registry);
        }
        // The skill keys and the input keys are two registers of one registry.
        assertTrue(entries.get("epicfight:skill_data_keys").containsAll(List.of("midevo:sheath", "midevo:press_key1")));
        assertTrue(entries.get("minecraft:item").contains("midevo:food_bag"));
        assertTrue(midevo.commands().containsAll(List.of("midevo", "midevo_duel")));

        List<String> channels = NetworkRegistry.channels().stream().map(c -> c.getName().toString()).toList();
        assertTrue(channels.containsAll(List.of("midevo:main", "midevo:network", "midevo:food_bag_visual")), channels.toString());
        // The channel is looked up by name in the registry, not through midevo's field. assertSame
        // then proves the field holds the very channel that was registered.
        SimpleChannel network = NetworkRegistry.channels().stream()
                .filter(c -> c.getName().equals(new ResourceLocation("midevo", "network"))).findFirst().orElseThrow();
        assertSame(MideVoNetworkManager.INSTANCE, network);
        assertTrue(network.getMessageTypes().contains(SetAnimationTimePacket.class));

        // Two entities map to different armatures, so both mappings are checked and not just one
        // default.
        assertSame(Armatures.SKELETON, Armatures.getArmatureFor(DDEntities.WHITE_SHADOW.get()));
        assertSame(Armatures.BIPED, Armatures.getArmatureFor(DDEntities.ASTON.get()));

        // Only the id part returned by m_135827_ is compared, so any preset midevo registered
        // satisfies the check.
        assertTrue(WeaponCapabilityPresetRegistryEvent.PRESETS.keySet().stream().anyMatch(id -> id.m_135827_().equals("midevo")));
        assertTrue(SkillBuildEvent.SKILLS.keySet().stream().anyMatch(id -> id.m_135827_().equals("midevo")));
    }

    // The migration installed in common setup rewrites a save's legacy arc_quest ids to midevo ones (those of
    // /midevo/arcq_legacy_ids.txt), renames the old end-whiteknight phase, and leaves unknown ids alone.
    @Test
    void legacyArcQuestIdsInASaveAreMigratedOnLoad() {
        // A new player with a random UUID is built instead of the host's shared one, so the legacy
        // snapshot written below affects no other test.
        ServerPlayer player = new ServerPlayer(host.server(), host.server().m_129783_(),
                new GameProfile(UUID.randomUUID(), "Returning"));
        CompoundTag snapshot = new CompoundTag();
        snapshot.m_128359_("quest", "arc_quest:sand_spear_trial");
        // The three flags cover three cases in a fixed order: a known legacy id, an unknown one,
        // and the renamed phase. Index 0, 1 and 2 of the result are checked against them.
        ListTag flags = new ListTag();
        flags.add(StringTag.m_129297_("arc_quest:sand_spear_trial_started"));
        flags.add(StringTag.m_129297_("arc_quest:no_such_id"));
        flags.add(StringTag.m_129297_("arc_quest:p5_end_whiteknight"));
        snapshot.m_128365_("flags", flags);
        player.getPersistentData().m_128365_("ArcQuestPlayer", snapshot);

        ArcQuestPlayerManager.get(player);

        CompoundTag saved = player.getPersistentData().m_128469_("ArcQuestPlayer");
        assertEquals("midevo:sand_spear_trial", saved.m_128461_("quest"));
        // 8 is the NBT type id of string tags, the element type of the flags list.
        ListTag migrated = saved.m_128437_("flags", 8);
        assertEquals("midevo:sand_spear_trial_started", migrated.m_128778_(0));
        // An id missing from the migration table keeps its arc_quest namespace unchanged.
        assertEquals("arc_quest:no_such_id", migrated.m_128778_(1));
        // This id is renamed, not just moved to the new namespace: p5_end_whiteknight becomes
        // p4_sky_whiteknight.
        assertEquals("midevo:p4_sky_whiteknight", migrated.m_128778_(2));
    }
}
