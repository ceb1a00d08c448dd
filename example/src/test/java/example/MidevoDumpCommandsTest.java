/*
 * Runs the two midevo dump commands through the host and reads back what they write under the game
 * directory. dump_foods is checked with a stew item registered here when absent: for its
 * nutrition, saturation and first effect in foods_dump.json, and for the presence of ten report
 * files, foods_dump.json among them. dumpstructures is checked for a sorted id list and a
 * translation template, using two vanilla structure ids registered here when absent.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

// /midevo dump_foods and /midevo dumpstructures write their files.
class MidevoDumpCommandsTest {
    private final ModHost host = ModHost.get();

    /**
     * Parses the whole file as one JSON object; a file whose top level is not an object throws.
     */
    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void dumpFoodsWritesEveryEdibleItemWithItsEffects() throws IOException {
        ResourceLocation id = new ResourceLocation("example", "test_stew");
        // Registering only when absent keeps the id from being registered twice if the test runs
        // again in the same game; the stew has 6 nutrition, modifier 0.6 and one effect at
        // amplifier 1 for 100 ticks with chance 1.0.
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(id, new Item(new Item.Properties().m_41489_(
                    new FoodProperties.Builder().m_38760_(6).m_38758_(0.6F)
                            .m_38762_(new MobEffectInstance(MobEffects.f_19605_, 100, 1), 1.0F).m_38767_())));
        }
        List<String> feedback = host.run("/midevo dump_foods");
        // The first feedback line must end in digits, the count the command reports.
        assertTrue(feedback.get(0).matches(".*\\d+$"), feedback.toString());

        Path dir = host.gameDir().resolve("midevo_dump");
        for (String name : List.of("foods_dump", "food_bag_foods_cleaned", "manual_review_foods", "mixed_effect_foods",
                "high_saturation_foods", "meal_effect_foods", "combat_buff_foods", "negative_foods",
                "food_effect_summary", "food_namespace_summary")) {
            assertTrue(Files.isRegularFile(dir.resolve(name + ".json")), name);
        }
        JsonArray foods = json(dir.resolve("foods_dump.json")).getAsJsonArray("foods");
        JsonObject stew = null;
        // Every entry is scanned, and if the id appears more than once the last match wins.
        for (int i = 0; i < foods.size(); i++) {
            if (foods.get(i).getAsJsonObject().get("id").getAsString().equals("example:test_stew")) {
                stew = foods.get(i).getAsJsonObject();
            }
        }
        assertTrue(stew != null, foods.toString());
        assertEquals(6, stew.get("nutrition").getAsInt());
        // 6 nutrition at modifier 0.6 gives 6 * 0.6 * 2 = 7.2 saturation.
        assertEquals(7.2, stew.get("saturation_value").getAsDouble(), 0.001);
        // The effect was amplifier 1 for 100 ticks, so the dump writes level 2 (amplifier + 1) and
        // 100 / 20 = 5.0 seconds.
        JsonObject effect = stew.getAsJsonArray("effects").get(0).getAsJsonObject();
        assertEquals(2, effect.get("level").getAsInt());
        assertEquals(5.0, effect.get("duration_seconds").getAsDouble(), 0.001);
    }

    @Test
    void dumpStructuresWritesTheIdListAndTheTranslationTemplate() throws IOException {
        // The game fills the structure registry from its data packs; two of vanilla's structures stand for them.
        ForgeRegistry<Structure> structures = ForgeRegistry.named(Registries.f_256944_.m_135782_());
        List<String> registered = List.of("minecraft:village_plains", "minecraft:ancient_city");
        for (String id : registered) {
            // An empty Structure is enough as the value, since only the ids are checked.
            if (!structures.containsKey(new ResourceLocation(id))) {
                structures.register(new ResourceLocation(id), new Structure());
            }
        }
        List<String> feedback = host.run("/midevo dumpstructures");
        assertTrue(feedback.get(0).contains("[MideVo]"), feedback.toString());
        Path dir = host.gameDir().resolve("midevo_exports");
        List<String> ids = Files.readAllLines(dir.resolve("structure_ids.txt"));
        assertTrue(ids.containsAll(registered), ids.toString());
        // Comparing the list with its own sorted copy checks that the file lists the ids in sorted
        // order.
        assertEquals(ids.stream().sorted().toList(), ids);
        JsonObject template = json(dir.resolve("structure_translation_template.json"));
        // The key joins "structure", namespace and path with dots, and the value turns the path's
        // underscore-separated words into capitalised words: village_plains becomes "Village
        // Plains".
        assertEquals("Village Plains", template.get("structure.minecraft.village_plains").getAsString());
    }
}
