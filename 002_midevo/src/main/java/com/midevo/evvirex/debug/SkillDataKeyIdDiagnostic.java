/*
 * Logs, once per side, every SkillDataKey held in a static RegistryObject field of
 * MideVoInputDataKeys and MideVoSkillDataKeys, with its registry id and runtime id. A Forge
 * player-tick handler calls dump at the END phase. dump gathers entries reflectively through
 * collect, sorts them by registry id, hashes the sorted pairs with createSignature, and reports
 * any runtime id shared by more than one key. The two static flags are the only state shared
 * between calls. A flag is set only when dump returns true, so a caught failure leads to another
 * attempt on a later tick.
 */
package com.midevo.evvirex.debug;

import com.midevo.MidevoMod;
import com.midevo.littlesun.gameassets.MideVoInputDataKeys;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.skill.SkillDataKey;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SkillDataKeyIdDiagnostic {
    /**
     * Set only after dump returns true for that side and never reset, so each flag allows one
     * completed dump for the life of the class.
     */
    private static boolean clientDumped;
    private static boolean serverDumped;

    private SkillDataKeyIdDiagnostic() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; filtering to END limits each player
        // tick to one attempt.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Wait until the player has ticked 40 times before dumping the key mapping.
        if (event.player.f_19797_ < 40) {
            return;
        }

        // The boolean from m_9236_().m_5776_() chooses which flag and which side label are used.
        boolean isClientSide = event.player.m_9236_().m_5776_();

        if (isClientSide) {
            if (clientDumped) {
                return;
            }

            // The flag stays false when dump catches a failure, so the next eligible tick tries
            // again.
            if (dump("CLIENT")) {
                clientDumped = true;
            }
        } else {
            if (serverDumped) {
                return;
            }

            if (dump("SERVER")) {
                serverDumped = true;
            }
        }
    }

    /**
     * Returns true after a full report and also when no keys were found, so the empty case is
     * logged once and not retried. Returns false only when a Throwable is caught.
     */
    private static boolean dump(String side) {
        try {
            List<Entry> entries = new ArrayList<>();

            collect(MideVoInputDataKeys.class, "MideVoInputDataKeys", entries);
            collect(MideVoSkillDataKeys.class, "MideVoSkillDataKeys", entries);

            // Sorting by the registry id string makes the log order and the signature independent
            // of field declaration order.
            entries.sort(Comparator.comparing(entry -> entry.resourceLocation.toString()));

            if (entries.isEmpty()) {
                MidevoMod.LOGGER.error("[MIDEVO_SKILL_KEY_DIAG][{}] No MideVo SkillDataKey was found.", side);
                return true;
            }

            String signature = createSignature(entries);

            MidevoMod.LOGGER.warn("================ [MIDEVO_SKILL_KEY_DIAG][{}] BEGIN ================", side);
            MidevoMod.LOGGER.warn(
                    "[MIDEVO_SKILL_KEY_DIAG][{}] total={} mapping_signature={}",
                    side,
                    entries.size(),
                    signature
            );

            // Groups entries by runtime id so that shared ids can be found. For example, if two
            // keys both report runtimeId 7, key 7 maps to a two-element list and is logged as a
            // COLLISION.
            Map<Integer, List<Entry>> entriesByRuntimeId = new HashMap<>();

            for (Entry entry : entries) {
                entriesByRuntimeId.computeIfAbsent(entry.runtimeId, ignored -> new ArrayList<>()).add(entry);

                MidevoMod.LOGGER.warn(
                        "[MIDEVO_SKILL_KEY_DIAG][{}] runtimeId={} registryId={} field={}.{}",
                        side,
                        entry.runtimeId,
                        entry.resourceLocation,
                        entry.owner,
                        entry.fieldName
                );
            }

            boolean collisionFound = false;

            // HashMap iteration order is unspecified, so collision lines may appear in any order.
            for (Map.Entry<Integer, List<Entry>> collision : entriesByRuntimeId.entrySet()) {
                if (collision.getValue().size() <= 1) {
                    continue;
                }

                collisionFound = true;

                MidevoMod.LOGGER.error(
                        "[MIDEVO_SKILL_KEY_DIAG][{}][COLLISION] runtimeId={} is used by {}",
                        side,
                        collision.getKey(),
                        collision.getValue().stream()
                                .map(entry -> entry.resourceLocation.toString())
                                .toList()
                );
            }

            if (!collisionFound) {
                MidevoMod.LOGGER.warn("[MIDEVO_SKILL_KEY_DIAG][{}] No runtime ID collision found inside MideVo keys.", side);
            }

            MidevoMod.LOGGER.warn("================ [MIDEVO_SKILL_KEY_DIAG][{}] END ==================", side);
            return true;
        } catch (Throwable throwable) {
            MidevoMod.LOGGER.error(
                    "[MIDEVO_SKILL_KEY_DIAG][{}] Failed to dump SkillDataKey mapping. The diagnostic will retry on a later player tick.",
                    side,
                    throwable
            );

            return false;
        }
    }

    /**
     * Adds one Entry for each static field whose value is a RegistryObject with a non-null id that
     * resolves to a SkillDataKey; all other fields are skipped. An IllegalAccessException from
     * field.get propagates to dump.
     */
    private static void collect(Class<?> ownerClass, String ownerName, List<Entry> output) throws IllegalAccessException {
        for (Field field : ownerClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }

            // A null receiver is valid here only because non-static fields were filtered out
            // above.
            Object rawFieldValue = field.get(null);

            if (!(rawFieldValue instanceof RegistryObject<?> registryObject)) {
                continue;
            }

            ResourceLocation registryId = registryObject.getId();

            if (registryId == null) {
                continue;
            }

            Object registeredObject = registryObject.get();

            if (!(registeredObject instanceof SkillDataKey<?> skillDataKey)) {
                continue;
            }

            int runtimeId = skillDataKey.getId();

            output.add(new Entry(ownerName, field.getName(), registryId, runtimeId));
        }
    }

    /**
     * Builds one line per entry in the form registryId=runtimeId; for example, id a:b with runtime
     * id 3 gives "a:b=3\n". Returns the SHA-256 of that UTF-8 text as 64 lowercase hex characters.
     * If SHA-256 is unavailable, it returns the shorter hex of String.hashCode instead.
     */
    private static String createSignature(List<Entry> entries) {
        StringBuilder builder = new StringBuilder();

        for (Entry entry : entries) {
            builder.append(entry.resourceLocation)
                    .append('=')
                    .append(entry.runtimeId)
                    .append('\n');
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(builder.toString().getBytes(StandardCharsets.UTF_8));

            StringBuilder hex = new StringBuilder();

            for (byte value : hash) {
                // %02x formats a negative byte by its unsigned value, so -1 becomes ff and every
                // byte gives exactly two digits.
                hex.append(String.format("%02x", value));
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException exception) {
            return Integer.toHexString(builder.toString().hashCode());
        }
    }

    /**
     * Immutable holder for one key: the holder label, field name, registry id and the runtime id
     * from SkillDataKey.getId.
     */
    private static final class Entry {
        private final String owner;
        private final String fieldName;
        private final ResourceLocation resourceLocation;
        private final int runtimeId;

        private Entry(String owner, String fieldName, ResourceLocation resourceLocation, int runtimeId) {
            this.owner = owner;
            this.fieldName = fieldName;
            this.resourceLocation = resourceLocation;
            this.runtimeId = runtimeId;
        }
    }
}
