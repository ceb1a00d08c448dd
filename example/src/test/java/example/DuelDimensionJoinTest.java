/*
 * Checks three things against the shared ModHost: riding QingLong and spawning its skills on a
 * live server, client registrations made by posting mod-bus events by hand, and whether the mixin
 * config matches the mod's classes. For the mixin check, names() turns the JSON arrays into lists,
 * isMixin() reads a class's bytes with ASM and looks for the @Mixin annotation, and
 * mixinClassesIn() walks the mod's package folder and passes each class through isMixin(). Both
 * sides are then compared as sorted sets. Tests share one player and server, so anything a test
 * spawns is removed in its finally block.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.evvirex.duel_dimension.api.QingLongSkillInvoker;
import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillAnimation;
import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillEntity;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.network.NetworkHandler;
import com.evvirex.duel_dimension.network.PacketQingLongRideInput;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** duel_dimension: QingLong riding and skills, client registrations, the mixin config. */
class DuelDimensionJoinTest {
    /**
     * Taken from ModHost.get() when the test instance is built; the tests use its player, server,
     * mod lookup and tick clock.
     */
    private final ModHost host = ModHost.get();

    // Right-clicking QingLong mounts it; the rider's input packet (through the mod's channel) steers it into
    // boosted flight; a skill effect spawned by the public API replaces the caster's previous one.
    @Test
    void qingLongRidingAndSkills() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        player.m_8999_(overworld, 40.5, 64, 40.5, 0.0F, 0.0F);
        // The dragon is placed two blocks along x from the player's spot at 40.5, close enough for
        // the interaction below.
        QingLongEntity dragon = DuelDimensionTest.spawn(DDEntities.QING_LONG.get(), overworld, 42.5, 64, 40.5);
        try {
            dragon.m_6071_(player, InteractionHand.MAIN_HAND);
            assertSame(dragon, player.m_20202_());
            // The packet goes out on the mod's shared channel, and the flag is only checked after
            // one host tick lets the server handle it.
            NetworkHandler.INSTANCE.sendToServer(new PacketQingLongRideInput(dragon.m_19879_(), 0.0F, 1.0F, false, true));
            host.tick(1);
            assertTrue(dragon.isBoostFlying());

            QingLongSkillEntity first = QingLongSkillInvoker.spawnRelative(player, QingLongSkillAnimation.SHOUT, new Vec3(0, 0, 3), 0.0F, 0.0F, 1.0F, true);
            // These are the same arguments from the same caster as the line above, so this second
            // spawn is what must remove the first.
            QingLongSkillEntity second = QingLongSkillInvoker.spawnRelative(player, QingLongSkillAnimation.SHOUT, new Vec3(0, 0, 3), 0.0F, 0.0F, 1.0F, true);
            assertNotNull(second);
            assertTrue(first.m_213877_());
            assertFalse(second.m_213877_());
            // The surviving effect is removed here so that it cannot reach later tests that use
            // the same level.
            second.m_146870_();
        } finally {
            // This runs even when an assertion fails, so the shared player and overworld are left
            // clear of this dragon.
            player.m_8127_();
            dragon.m_146870_();
        }
    }

    // Entity renderers for every entity type (client setup), the block-entity renderers and the poise overlay
    // are registered on the events the client posts.
    @Test
    void clientRegistrations() {
        ModHost.LoadedMod mod = host.mod("duel_dimension");
        // Each entity type id the mod registered must map to a renderer provider; the id is the
        // failure message.
        for (String id : mod.registryEntries().get("minecraft:entity_type")) {
            assertTrue(EntityRenderers.providers().containsKey(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id))), id);
        }
        Map<Object, Object> blockEntityRenderers = new HashMap<>();
        // Posting the event straight onto the mod bus with a capturing map counts exactly the
        // block-entity renderers the mod registers.
        mod.context.getModEventBus().post(new EntityRenderersEvent.RegisterRenderers(new HashMap<>(), (Map) blockEntityRenderers));
        assertEquals(7, blockEntityRenderers.size());
        Map<ResourceLocation, Object> overlays = new HashMap<>();
        // The mod's context is active only while the overlay event runs; the finally block clears
        // it so no later code runs under it.
        ModLoadingContext.get().setActiveContext(mod.context);
        try {
            mod.context.getModEventBus().post(new RegisterGuiOverlaysEvent((Map) overlays));
        } finally {
            ModLoadingContext.get().setActiveContext(null);
        }
        assertEquals(Set.of(new ResourceLocation("duel_dimension", "dragon_stamina")), overlays.keySet());
    }

    // The mixin config lists every @Mixin class of the mod's mixins package, the two client ones as client.
    @Test
    void mixinConfig() throws IOException {
        JsonObject config;
        // If the resource is missing the stream is null and the reader constructor throws, which
        // fails the test.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("duel_dimension.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        assertEquals("com.evvirex.duel_dimension.mixins", pkg);
        List<String> common = names(config.getAsJsonArray("mixins"));
        List<String> client = names(config.getAsJsonArray("client"));
        // This is list equality, so the order of the two client mixins in the JSON matters too.
        assertEquals(List.of("BossesRiseDisableAllCinematicCameraMixin", "QingLongCameraMixin"), client);
        // The TreeSet merges the two arrays and drops repeats, so a name listed in both counts
        // once toward the 29.
        Set<String> listed = new TreeSet<>(common);
        listed.addAll(client);
        assertEquals(29, listed.size());
        for (String name : listed) {
            assertTrue(isMixin(pkg + "." + name), name);
        }
        // Comparing in both directions means nothing is listed that is not in the package and no
        // annotated class in the package is left unlisted; the TreeSet makes the walk order
        // irrelevant.
        assertEquals(listed, new TreeSet<>(mixinClassesIn(pkg)));
    }

    /**
     * Each element is read with getAsString, so a non-string entry in the array throws instead of
     * being skipped.
     */
    private static List<String> names(JsonArray array) {
        List<String> names = new ArrayList<>();
        array.forEach(e -> names.add(e.getAsString()));
        return names;
    }

    /**
     * The class is found by its resource path: for example pkg.QingLongCameraMixin becomes
     * com/evvirex/duel_dimension/mixins/QingLongCameraMixin.class.
     */
    private static boolean isMixin(String className) throws IOException {
        // A one-element array lets the anonymous visitor set the result, since it can only capture
        // effectively final locals.
        boolean[] found = {false};
        try (InputStream in = DuelDimensionJoinTest.class.getClassLoader()
                .getResourceAsStream(className.replace('.', '/') + ".class")) {
            // SKIP_CODE leaves method bodies unparsed; only annotations visited on the class
            // itself set the flag.
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // With |= a match stays true even if later annotations do not match.
                    found[0] |= descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;");
                    // Returning null skips the annotation's values; only its descriptor is needed.
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found[0];
    }

    /** The top-level classes under the package (in the mod's own file) that carry @Mixin, relative to it. */
    private List<String> mixinClassesIn(String pkg) throws IOException {
        List<String> names = new ArrayList<>();
        // The dotted package is split into path segments, com, evvirex, duel_dimension and mixins,
        // and resolved inside the mod's own file.
        var root = net.minecraftforge.fml.ModList.get().getModFileById("duel_dimension").getFile()
                .findResource(pkg.split("\\."));
        // Files.walk descends into subfolders, and try-with-resources closes the stream it opens.
        try (var files = java.nio.file.Files.walk(root)) {
            // Any path containing $ is dropped, so nested and anonymous classes are not counted as
            // top-level mixins.
            for (var file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).toList()) {
                // A class in a subfolder keeps its folder as a dotted prefix: sub/A.class becomes
                // sub.A.class.
                String relative = root.relativize(file).toString().replace('/', '.');
                // Cuts the six-character .class suffix, so sub.A.class becomes sub.A, which is how
                // the config names classes.
                String name = relative.substring(0, relative.length() - ".class".length());
                if (isMixin(pkg + "." + name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }
}
