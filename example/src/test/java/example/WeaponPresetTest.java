/*
 * Runs against the shared ModHost. The registry test filters Epic Fight's global preset map down
 * to the midevo namespace. The skin test reads each stack's item and its ArmourersWorkshop
 * identifier. The style test builds presets and then changes the player's hands and skill slots,
 * reading getStyle and getInnateSkill after each change. Because it changes the shared player, it
 * saves both held stacks and clears the two weapon skill slots in finally.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.item.AlloytachiItem;
import com.midevo.evvirex.item.FrozenNarakaItem;
import com.midevo.evvirex.item.HydaelynGreataxeItem;
import com.midevo.evvirex.item.MoltenHammerItem;
import com.midevo.evvirex.item.StormOfClanSakaiItem;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.midevo.littlesun.skill.DOTESkills;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

// Weapon presets: MideVoCapabilities puts its 20 presets under midevo ids when the example posts Epic Fight's preset
// registry event; a preset's capability picks its style from the holder (off-hand dagger, held item, the passive's
// sheath flag, the activated stance) and names that style's innate skill. A weapon's skinned stack is that weapon,
// naming its skin by the skin library's path.
class WeaponPresetTest {
    private final ModHost host = ModHost.get();

    /**
     * Looks up the midevo preset's builder function, applies it to one fixed vanilla item and
     * builds the result; a name with no preset makes the map lookup give null, and the apply call
     * then throws.
     */
    private static WeaponCapability preset(String name) {
        return (WeaponCapability) WeaponCapabilityPresetRegistryEvent.PRESETS.get(new ResourceLocation("midevo", name))
                .apply(Items.f_42383_).build();
    }

    @Test
    void midevoRegistersItsTwentyPresets() {
        // Only the paths of midevo ids are collected, so the Set.of check fails on any missing or
        // extra midevo preset while ignoring other namespaces.
        Set<String> ids = WeaponCapabilityPresetRegistryEvent.PRESETS.keySet().stream()
                .filter(id -> id.m_135827_().equals("midevo")).map(ResourceLocation::m_135815_).collect(Collectors.toSet());
        assertEquals(Set.of("sword", "dagger", "uchigatana", "tachi", "longsword", "spear", "greatsword", "great_axe", "moonveil",
                "excalibur", "the_incinerator", "hammer", "frozen_naraka", "symmetryspear", "sword_shield", "falchion", "scythe",
                "kusabimaru", "bloodtachi", "spear_caataclysm"), ids);
    }

    @Test
    void eachWeaponsSkinnedStackIsThatWeaponWithItsLibrarySkin() {
        // Unlike the other five weapons, the longsword has no factory here; its skin comes from
        // running the item's crafted hook with the overworld and the player.
        ItemStack crafted = new ItemStack(MideVoModItems.STEEL_LONGSWORD.get());
        crafted.m_41720_().m_7836_(crafted, host.server().m_129783_(), host.player());
        // Map.of rejects duplicate keys, so the six weapons must stay distinct items.
        Map<Item, ItemStack> stacks = Map.of(MideVoModItems.FROZEN_NARAKA.get(), FrozenNarakaItem.createSkinnedItemStack(),
                MideVoModItems.ALLOYTACHI.get(), AlloytachiItem.createSkinnedItemStack(),
                MideVoModItems.HYDAELYN_GREATAXE.get(), HydaelynGreataxeItem.createSkinnedItemStack(),
                MideVoModItems.MOLTEN_HAMMER.get(), MoltenHammerItem.createSkinnedItemStack(),
                MideVoModItems.STORM_OF_CLAN_SAKAI.get(), StormOfClanSakaiItem.createSkinnedItemStack(),
                MideVoModItems.STEEL_LONGSWORD.get(), crafted);
        stacks.forEach((item, stack) -> {
            assertSame(item, stack.m_41720_());
            // A stack with no tag gives null here and fails with an exception rather than an
            // assertion message.
            String skin = stack.m_41783_().m_128469_("ArmourersWorkshop").m_128461_("Identifier");
            // The identifier must be "/weapon/", then one or more word characters, then ".armour":
            // "/weapon/a_1.armour" passes, while "/weapon/sub/a.armour" fails because \w does not
            // match '/'.
            assertTrue(skin.matches("/weapon/\\w+\\.armour"), skin);
        });
    }

    @Test
    void stylesFollowTheHolder() {
        ServerPlayer player = host.player();
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        // Both held stacks are saved before any hand is changed, so finally can put them back.
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        try {
            WeaponCapability dagger = preset("dagger");
            assertEquals(WeaponCategories.DAGGER, dagger.getWeaponCategory());
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            // A dagger in the main hand with an empty off hand gives ONE_HAND, whose innate skill
            // is EVISCERATE.
            assertEquals(Styles.ONE_HAND, dagger.getStyle(patch));
            assertSame(DOTESkills.EVISCERATE, dagger.getInnateSkill(patch, player.m_21205_()));
            ItemStack secondDagger = new ItemStack(Items.f_42383_);
            // The preset's capability is attached to the second stack so that the off-hand item
            // counts as a dagger; the style then becomes TWO_HAND with BLADE_RUSH.
            EpicFightCapabilities.setItemStackCapability(secondDagger, dagger);
            player.m_21008_(InteractionHand.OFF_HAND, secondDagger);
            assertEquals(Styles.TWO_HAND, dagger.getStyle(patch));
            assertSame(DOTESkills.BLADE_RUSH, dagger.getInnateSkill(patch, player.m_21205_()));
            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            // The off hand is emptied first so the two-dagger rule does not apply, leaving the
            // held Yuan Ling dagger to pick GRADUATION and DAGGERX.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.YUAN_LING_DAGGER.get()));
            assertEquals(MideVoStyle.GRADUATION, dagger.getStyle(patch));
            assertSame(DOTESkills.DAGGERX, dagger.getInnateSkill(patch, player.m_21205_()));

            // The uchigatana's passive is the sheath; its SHEATH flag turns the style to SHEATH.
            WeaponCapability uchigatana = preset("uchigatana");
            assertSame(DOTESkills.RETRACT_INTO_THE_SHEATH, uchigatana.getPassiveSkill());
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            SkillContainer passive = patch.getSkill(SkillSlots.WEAPON_PASSIVE);
            passive.setSkill(uchigatana.getPassiveSkill());
            // Having the sheath passive in its slot is not enough; the style stays TWO_HAND until
            // the flag is set.
            assertEquals(Styles.TWO_HAND, uchigatana.getStyle(patch));
            passive.getDataManager().setDataSync(MideVoSkillDataKeys.SHEATH.get(), true);
            assertEquals(Styles.SHEATH, uchigatana.getStyle(patch));
            assertSame(DOTESkills.SAKURAGI, uchigatana.getInnateSkill(patch, player.m_21205_()));

            // The longsword takes the Ochs stance while its innate skill is active.
            WeaponCapability longsword = preset("longsword");
            SkillContainer innate = patch.getSkill(SkillSlots.WEAPON_INNATE);
            // LIECHTENAUER sits in the innate slot but is inactive, so the style is still
            // TWO_HAND; activating it gives OCHS.
            innate.setSkill(DOTESkills.LIECHTENAUER);
            assertEquals(Styles.TWO_HAND, longsword.getStyle(patch));
            innate.activate();
            assertEquals(Styles.OCHS, longsword.getStyle(patch));
        } finally {
            // Both slots are cleared because the sheath passive, its flag and the active stance
            // would otherwise stay on the shared player's patch.
            patch.getSkill(SkillSlots.WEAPON_PASSIVE).setSkill(null);
            patch.getSkill(SkillSlots.WEAPON_INNATE).setSkill(null);
            player.m_21008_(InteractionHand.MAIN_HAND, mainHand);
            player.m_21008_(InteractionHand.OFF_HAND, offHand);
        }
    }
}
