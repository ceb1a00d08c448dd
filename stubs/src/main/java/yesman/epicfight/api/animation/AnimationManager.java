// Stand-in for Epic Fight's AnimationManager: only what the modpack calls.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> ANIMATIONS = new LinkedHashMap<>();
    private static final List<AnimationAccessor<?>> BY_ID = new ArrayList<>();

    public static Map<ResourceLocation, AnimationAccessor<?>> getAnimations() {
        return ANIMATIONS;
    }

    public static AnimationAccessor<?> byId(int id) {
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : null;
    }

    /** An accessor names an animation; the animation itself is built from the accessor on first get(). */
    public interface AnimationAccessor<A extends DynamicAnimation> extends AssetAccessor<A> {
        ResourceLocation registryName();

        int id();

        static <A extends DynamicAnimation> AnimationAccessor<A> create(ResourceLocation registryName, int id, Function<AnimationAccessor<A>, A> onLoad) {
            return new AnimationAccessorImpl<>(registryName, id, onLoad);
        }
    }

    private static final class AnimationAccessorImpl<A extends DynamicAnimation> implements AnimationAccessor<A> {
        private final ResourceLocation registryName;
        private final int id;
        private final Function<AnimationAccessor<A>, A> onLoad;
        private A animation;

        private AnimationAccessorImpl(ResourceLocation registryName, int id, Function<AnimationAccessor<A>, A> onLoad) {
            this.registryName = registryName;
            this.id = id;
            this.onLoad = onLoad;
        }

        @Override
        public A get() {
            if (this.animation == null) {
                this.animation = this.onLoad.apply(this);
            }
            return this.animation;
        }

        @Override
        public ResourceLocation registryName() {
            return this.registryName;
        }

        @Override
        public int id() {
            return this.id;
        }

        @Override
        public String toString() {
            return String.valueOf(this.registryName);
        }
    }

    /** Hands out accessors for one mod's animations, in registration order. */
    public static class AnimationBuilder {
        private final String modid;

        public AnimationBuilder(String modid) {
            this.modid = modid;
        }

        public <T extends StaticAnimation> AnimationAccessor<T> nextAccessor(String id, Function<AnimationAccessor<T>, T> onLoad) {
            ResourceLocation name = ResourceLocation.fromNamespaceAndPath(this.modid, id);
            AnimationAccessor<T> accessor = AnimationAccessor.create(name, BY_ID.size(), onLoad);
            ANIMATIONS.put(name, accessor);
            BY_ID.add(accessor);
            return accessor;
        }
    }

    /** Posted on the mod bus so that each mod registers its animations through a builder. */
    public static class AnimationRegistryEvent extends Event {
        private final Map<String, Consumer<AnimationBuilder>> builders = new LinkedHashMap<>();

        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            this.builders.put(modid, task);
        }

        /** Runs every registered task with its mod's builder. */
        public void runBuilders() {
            this.builders.forEach((modid, task) -> task.accept(new AnimationBuilder(modid)));
        }
    }
}
