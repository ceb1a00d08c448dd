// Stand-in for Epic Fight's SkillBuildEvent: only what the modpack calls.
package yesman.epicfight.api.forgeevent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

/** Posted on the mod bus: each mod builds its skills, which land in one registry by name. */
public class SkillBuildEvent extends Event {
    public static final Map<ResourceLocation, Skill> SKILLS = new LinkedHashMap<>();

    public ModRegistryWorker createRegistryWorker(String modid) {
        return new ModRegistryWorker(modid);
    }

    public static class ModRegistryWorker {
        private final String modid;

        private ModRegistryWorker(String modid) {
            this.modid = modid;
        }

        /** Names the builder, builds the skill with the given constructor and registers it. */
        @SuppressWarnings("unchecked")
        public <T extends Skill, B extends SkillBuilder<?>> T build(String name, Function<B, T> constructor, SkillBuilder<?> builder) {
            ResourceLocation registryName = ResourceLocation.fromNamespaceAndPath(this.modid, name);
            builder.setRegistryName(registryName);
            T skill = constructor.apply((B) builder);
            SKILLS.put(registryName, skill);
            return skill;
        }
    }
}
