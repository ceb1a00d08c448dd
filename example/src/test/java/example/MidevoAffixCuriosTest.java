/*
 * Checks two midevo integrations on the ModHost server player. The first is an Apotheosis affix
 * whose value comes from rarity and affix data applied to the registries, read from an item's NBT.
 * The second is a Curios stone that raises the player's block-rate attribute while worn. Each
 * curio check reads block rate before equipping and compares later reads to that baseline. Stones
 * are put in curio slots 0 and 1 and then cleared, so the player ends with both slots empty. The
 * stone item is registered in the Forge item registry only when no item holds its id yet.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.guhao.stars.entity.StarAttributes;
import com.midevo.littlesun.compat.apotheosis.affixs.VeilAffix;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

// Apotheosis affixes (the veil affix read from data through its codec) and Curios attribute bonuses.
class MidevoAffixCuriosTest {
    private final ModHost host = ModHost.get();

    @Test
    void veilAffixValueComesFromItsDataAndAResonanceStoneCurioAddsBlockRate() {
        // midevo:veil was registered as an affix codec in common setup; data names it as its type.
        RarityRegistry.INSTANCE.apply(Map.of(new ResourceLocation("apotheosis", "epic"), Map.of()));
        // The values map is keyed on the epic rarity applied just above. With min 10, steps 4 and
        // step 5, the affix spans 10 at level 0 to 30 at level 1.
        AffixRegistry.INSTANCE.apply(Map.of(new ResourceLocation("midevo", "veil"), Map.of("type", "midevo:veil",
                "values", Map.of("apotheosis:epic", Map.of("min", 10, "steps", 4, "step", 5)), "types", List.of("sword"))));
        ItemStack sword = new ItemStack(Items.f_42383_);
        CompoundTag affixes = new CompoundTag();
        affixes.m_128350_("midevo:veil", 0.5F);
        // The rarity and the affix levels both live under the stack's affix_data tag, which
        // getVeilValue reads.
        CompoundTag affixData = sword.m_41698_("affix_data");
        affixData.m_128359_("rarity", "apotheosis:epic");
        affixData.m_128365_("affixes", affixes);
        // Level 0.5 takes 2 of the 4 steps: 10 + 2 * 5.
        assertEquals(20.0F, VeilAffix.getVeilValue(sword));

        ResourceLocation stoneId = new ResourceLocation("ba_bt", "land_resonance_stone");
        // Registration is skipped when the id is already present, so either test can run first.
        if (!ForgeRegistries.ITEMS.containsKey(stoneId)) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(stoneId, new Item(new Item.Properties()));
        }
        ServerPlayer player = host.player();
        // The baseline keeps the check independent of any block rate the player already has.
        double blockRate = player.m_21133_(StarAttributes.BLOCK_RATE.get());
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getEquippedCurios().setStackInSlot(0, new ItemStack(ForgeRegistries.ITEMS.getValue(stoneId))));
        // Wearing the stone adds exactly 8, so a baseline of 0 reads 8.
        assertEquals(blockRate + 8.0D, player.m_21133_(StarAttributes.BLOCK_RATE.get()), 1.0E-9);
        // Emptying the slot must take the bonus away again.
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> curios.getEquippedCurios().setStackInSlot(0, ItemStack.f_41583_));
        assertEquals(blockRate, player.m_21133_(StarAttributes.BLOCK_RATE.get()), 1.0E-9);
    }

    @Test
    void twoCopiesOfOneStoneGiveOneBonusAsLongAsEitherIsWorn() {
        ResourceLocation stoneId = new ResourceLocation("ba_bt", "land_resonance_stone");
        if (!ForgeRegistries.ITEMS.containsKey(stoneId)) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(stoneId, new Item(new Item.Properties()));
        }
        ServerPlayer player = host.player();
        // The error count is recorded first, so equipping a second copy can be shown to log
        // nothing new for midevo.
        int errors = host.mod("midevo").errors().size();
        double blockRate = player.m_21133_(StarAttributes.BLOCK_RATE.get());
        // orElseThrow fails the test outright if the player has no curios inventory.
        IItemHandlerModifiable curios = CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getEquippedCurios();
        try {
            curios.setStackInSlot(0, new ItemStack(ForgeRegistries.ITEMS.getValue(stoneId)));
            curios.setStackInSlot(1, new ItemStack(ForgeRegistries.ITEMS.getValue(stoneId)));
            assertEquals(errors, host.mod("midevo").errors().size());
            // Two copies still give 8, not 16: the bonus counts once per stone type.
            assertEquals(blockRate + 8.0D, player.m_21133_(StarAttributes.BLOCK_RATE.get()), 1.0E-9);
            curios.setStackInSlot(1, ItemStack.f_41583_);
            // With one copy left in slot 0, the bonus holds.
            assertEquals(blockRate + 8.0D, player.m_21133_(StarAttributes.BLOCK_RATE.get()), 1.0E-9);
        } finally {
            // Clearing in finally keeps a failed assertion from leaving stones on the player for
            // later tests.
            curios.setStackInSlot(0, ItemStack.f_41583_);
            curios.setStackInSlot(1, ItemStack.f_41583_);
        }
        // With both slots empty, block rate returns to its baseline.
        assertEquals(blockRate, player.m_21133_(StarAttributes.BLOCK_RATE.get()), 1.0E-9);
    }
}
