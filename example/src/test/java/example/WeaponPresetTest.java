package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;
import java.util.stream.Collectors;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.midevo.littlesun.skill.DOTESkills;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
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
// sheath flag, the activated stance) and names that style's innate skill.
class WeaponPresetTest {
    private final ModHost host = ModHost.get();

    private static WeaponCapability preset(String name) {
        return (WeaponCapability) WeaponCapabilityPresetRegistryEvent.PRESETS.get(new ResourceLocation("midevo", name))
                .apply(Items.f_42383_).build();
    }

    @Test
    void midevoRegistersItsTwentyPresets() {
        Set<String> ids = WeaponCapabilityPresetRegistryEvent.PRESETS.keySet().stream()
                .filter(id -> id.m_135827_().equals("midevo")).map(ResourceLocation::m_135815_).collect(Collectors.toSet());
        assertEquals(Set.of("sword", "dagger", "uchigatana", "tachi", "longsword", "spear", "greatsword", "great_axe", "moonveil",
                "excalibur", "the_incinerator", "hammer", "frozen_naraka", "symmetryspear", "sword_shield", "falchion", "scythe",
                "kusabimaru", "bloodtachi", "spear_caataclysm"), ids);
    }

    @Test
    void stylesFollowTheHolder() {
        ServerPlayer player = host.player();
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        try {
            WeaponCapability dagger = preset("dagger");
            assertEquals(WeaponCategories.DAGGER, dagger.getWeaponCategory());
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            assertEquals(Styles.ONE_HAND, dagger.getStyle(patch));
            assertSame(DOTESkills.EVISCERATE, dagger.getInnateSkill(patch, player.m_21205_()));
            ItemStack secondDagger = new ItemStack(Items.f_42383_);
            EpicFightCapabilities.setItemStackCapability(secondDagger, dagger);
            player.m_21008_(InteractionHand.OFF_HAND, secondDagger);
            assertEquals(Styles.TWO_HAND, dagger.getStyle(patch));
            assertSame(DOTESkills.BLADE_RUSH, dagger.getInnateSkill(patch, player.m_21205_()));
            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.YUAN_LING_DAGGER.get()));
            assertEquals(MideVoStyle.GRADUATION, dagger.getStyle(patch));
            assertSame(DOTESkills.DAGGERX, dagger.getInnateSkill(patch, player.m_21205_()));

            // The uchigatana's passive is the sheath; its SHEATH flag turns the style to SHEATH.
            WeaponCapability uchigatana = preset("uchigatana");
            assertSame(DOTESkills.RETRACT_INTO_THE_SHEATH, uchigatana.getPassiveSkill());
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            SkillContainer passive = patch.getSkill(SkillSlots.WEAPON_PASSIVE);
            passive.setSkill(uchigatana.getPassiveSkill());
            assertEquals(Styles.TWO_HAND, uchigatana.getStyle(patch));
            passive.getDataManager().setDataSync(MideVoSkillDataKeys.SHEATH.get(), true);
            assertEquals(Styles.SHEATH, uchigatana.getStyle(patch));
            assertSame(DOTESkills.SAKURAGI, uchigatana.getInnateSkill(patch, player.m_21205_()));

            // The longsword takes the Ochs stance while its innate skill is active.
            WeaponCapability longsword = preset("longsword");
            SkillContainer innate = patch.getSkill(SkillSlots.WEAPON_INNATE);
            innate.setSkill(DOTESkills.LIECHTENAUER);
            assertEquals(Styles.TWO_HAND, longsword.getStyle(patch));
            innate.activate();
            assertEquals(Styles.OCHS, longsword.getStyle(patch));
        } finally {
            patch.getSkill(SkillSlots.WEAPON_PASSIVE).setSkill(null);
            patch.getSkill(SkillSlots.WEAPON_INNATE).setSkill(null);
            player.m_21008_(InteractionHand.MAIN_HAND, mainHand);
            player.m_21008_(InteractionHand.OFF_HAND, offHand);
        }
    }
}
