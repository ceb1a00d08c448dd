/*
 * Exercises the awe mod inside the game host shared through ModHost.get(): loading and
 * registration, the /awe setskin and removeskin commands, the periodic inventory scan, item-key
 * validation and a config reload. Two helpers set up each test's input. skinFile writes a skin
 * file under the game directory's armourers_workshop/skin-library folder, and mappings replaces
 * SKIN_MAPPINGS and rebakes the cached maps. The host, player and config are shared by every test,
 * so each test sets its own mappings before asserting on them, and tests that change inventory
 * slots empty those slots again in a finally block.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.mivavik.awe.config.AweConfig;
import org.mivavik.awe.item.AweItems;

class AweTest {
    private final ModHost host = ModHost.get();

    /**
     * The file holds only the skin type and a newline; that type is read back later, as the scan
     * test shows when armourers:bow comes back as SkinType.
     */
    private void skinFile(String name, String type) throws IOException {
        Path file = host.gameDir().resolve("armourers_workshop/skin-library").resolve(name);
        // createDirectories does nothing when the folder already exists, so repeated calls across
        // tests don't fail.
        Files.createDirectories(file.getParent());
        Files.writeString(file, type + "\n");
    }

    private void mappings(String... entries) {
        AweConfig.COMMON.SKIN_MAPPINGS.set(List.of(entries));
        // Setting the value alone leaves the baked caches stale; getTargetItems and
        // getSkinMappings read those caches, so every change goes through bakeConfig.
        AweConfig.bakeConfig();
    }

    // Config registered as awe/awe-common.toml and written, item and command registered.
    @Test
    void loads() {
        ModHost.LoadedMod awe = host.mod("awe");
        // The error list is passed as the failure message, so a failed load shows its cause.
        assertTrue(awe.errors().isEmpty(), awe.errors().toString());
        // Only the first config the mod registered is checked, and it must be the common one
        // stored in the awe subfolder of config.
        ModConfig config = awe.configs().get(0);
        assertEquals("awe/awe-common.toml", config.getFileName());
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertTrue(Files.isRegularFile(host.gameDir().resolve("config/awe/awe-common.toml")));
        // The item registry must hold exactly this one entry from the mod, and the registered
        // value must be the same object as AweItems.DEBUG.
        assertEquals(List.of("awe:debug"), awe.registryEntries().get("minecraft:item"));
        assertEquals(AweItems.DEBUG.get(), ForgeRegistries.ITEMS.getValue(AweItems.DEBUG.getId()));
        assertTrue(awe.commands().contains("awe"));
    }

    // /awe setskin and removeskin through the dispatcher change the held item's mapping; empty hand: the error.
    @Test
    void setAndRemoveSkinOfTheHeldItem() throws IOException {
        skinFile("held.armour", "armourers:sword");
        mappings("awe:debug=/debug.armour");
        Inventory inventory = host.player().m_150109_();
        inventory.m_6836_(inventory.f_35977_, ItemStack.f_41583_);
        // With the held slot emptied, setskin replies with this one line only and changes no
        // mapping.
        assertEquals(List.of("You must be holding an item in your main hand."), host.run("/awe setskin /held.armour"));

        inventory.m_6836_(inventory.f_35977_, new ItemStack(AweItems.DEBUG.get()));
        try {
            // Two reply lines are expected, the update and the save, in that order.
            assertEquals(List.of("Updated skin for 'awe:debug'.", "Config saved successfully."),
                    host.run("/awe setskin /held.armour"));
            // A path given without a prefix is stored with server: in front, and it replaces the
            // earlier awe:debug=/debug.armour entry instead of adding a second one.
            assertEquals(List.of("awe:debug=server:/held.armour"), AweConfig.COMMON.SKIN_MAPPINGS.get());
            // The change reaches the toml file too, not only the in-memory value.
            assertTrue(Files.readString(host.gameDir().resolve("config/awe/awe-common.toml"))
                    .contains("awe:debug=server:/held.armour"));
            // /missing.armour has no file in skin-library, so the lookup fails; only the first
            // reply line is checked.
            assertEquals("Error: Skin not found for identifier.", host.run("/awe setskin /missing.armour").get(0));

            assertEquals("Removed skin mapping for 'awe:debug'.", host.run("/awe removeskin").get(0));
            assertEquals(List.of(), AweConfig.COMMON.SKIN_MAPPINGS.get());
            // A second removal finds no entry and reports that as a normal reply.
            assertEquals(List.of("No skin mapping found for 'awe:debug' in the config."), host.run("/awe removeskin"));

            // Below permission level 2 the whole /awe tree is refused.
            int before = host.player().getReceivedMessages().size();
            // Level 0 puts the source below the required level 2, so the dispatcher treats /awe as
            // absent and answers with the generic unknown-command text.
            host.server().m_129892_().m_230957_(host.player().m_20203_().m_81325_(0), "/awe removeskin");
            // The reply is found by the message count taken before dispatch, so earlier messages
            // to the player don't matter.
            assertTrue(host.player().getReceivedMessages().get(before).getString().startsWith("Unknown or incomplete command"));
        } finally {
            inventory.m_6836_(inventory.f_35977_, ItemStack.f_41583_);
        }
    }

    // The periodic inventory scan (every 40th end-of-tick) tags a mapped item with its skin.
    @Test
    void appliesSkinsToTargetItems() throws IOException {
        skinFile("scan.armour", "armourers:bow");
        mappings("awe:debug=/scan.armour", "awe:other=/scan.armour");
        Inventory inventory = host.player().m_150109_();
        ItemStack target = new ItemStack(AweItems.DEBUG.get());
        // The same stack object is checked afterwards, so the scan must tag the stored stack in
        // place rather than replace it.
        inventory.m_6836_(5, target);
        try {
            // Any 40 consecutive end-of-tick events include exactly one that falls on the 40-tick
            // boundary, so the scan runs once whatever count earlier tests left behind.
            for (int tick = 0; tick < 40; tick++) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, host.player()));
            }
            // The tag keeps the identifier as written in the mapping, without a server: prefix,
            // and takes the type from the skin file.
            CompoundTag skin = target.m_41783_().m_128469_("ArmourersWorkshop");
            assertEquals("/scan.armour", skin.m_128461_("Identifier"));
            assertEquals("armourers:bow", skin.m_128461_("SkinType"));
        } finally {
            inventory.m_6836_(5, ItemStack.f_41583_);
        }
    }

    // A mapping whose item key is not a valid id is skipped; the valid ones still count as targets.
    @Test
    void invalidItemKeyIsSkipped() {
        // Awe:Debug has upper-case letters, which resource locations reject, so only the second
        // entry becomes a target.
        mappings("Awe:Debug=/bad.armour", "awe:debug=/debug.armour");
        assertEquals(Set.of(AweItems.DEBUG.get()), AweConfig.getTargetItems());
    }

    // A reload of the common config file rebakes the cached mappings.
    @Test
    void reloadRebakesTheCaches() throws IOException {
        mappings("awe:debug=/before.armour");
        // Saving first makes the file and the cache agree before the file is rewritten by hand.
        AweConfig.COMMON_SPEC.save();
        assertEquals("/before.armour", AweConfig.getSkinMappings().get("awe:debug"));
        // The ModConfig is found by identity with COMMON_SPEC, so other mods' configs are never
        // picked.
        ModConfig config = ModLoadingContext.get().getConfigs().stream()
                .filter(c -> c.getSpec() == AweConfig.COMMON_SPEC).findFirst().orElseThrow();
        // Writing the file does not change the cache, as the next assertion shows; only the reload
        // below does.
        Files.writeString(config.getFullPath(), "[general]\nskinMappings = [\"awe:debug=/after.armour\"]\n");
        assertEquals("/before.armour", AweConfig.getSkinMappings().get("awe:debug"));
        // After reload the file is read back, and getSkinMappings returns the new value.
        config.reload();
        assertEquals("/after.armour", AweConfig.getSkinMappings().get("awe:debug"));
    }
}
