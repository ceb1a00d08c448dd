// Stand-in for Epic Fight's TrailInfo: only what the modpack calls.
package yesman.epicfight.api.client.animation.property;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;

/** How a weapon trail is drawn: when, from which joint, how long it lasts, its light, colour and texture. */
public record TrailInfo(float startTime, float endTime, String joint, InteractionHand hand, int trailLifetime, int blockLight, int skyLight,
        float r, float g, float b, ResourceLocation texture) {
    public static Builder builder() {
        return new Builder();
    }

    public Builder unpackAsBuilder() {
        Builder builder = new Builder().time(this.startTime, this.endTime).joint(this.joint).itemSkinHand(this.hand).lifetime(this.trailLifetime)
                .blockLight(this.blockLight).skyLight(this.skyLight);
        builder.r(this.r);
        builder.g(this.g);
        builder.b(this.b);
        builder.texture(this.texture);
        return builder;
    }

    public static class Builder {
        private float startTime;
        private float endTime;
        private String joint;
        private InteractionHand hand = InteractionHand.MAIN_HAND;
        private int lifetime = 5;
        private int blockLight = -1;
        private int skyLight = -1;
        private float r = -1.0F;
        private float g = -1.0F;
        private float b = -1.0F;
        private ResourceLocation texture;

        public Builder time(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public Builder joint(String joint) {
            this.joint = joint;
            return this;
        }

        public Builder itemSkinHand(InteractionHand hand) {
            this.hand = hand;
            return this;
        }

        public Builder lifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder blockLight(int blockLight) {
            this.blockLight = blockLight;
            return this;
        }

        public Builder skyLight(int skyLight) {
            this.skyLight = skyLight;
            return this;
        }

        public Builder r(float r) {
            this.r = r;
            return this;
        }

        public Builder g(float g) {
            this.g = g;
            return this;
        }

        public Builder b(float b) {
            this.b = b;
            return this;
        }

        public Builder texture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public TrailInfo create() {
            return new TrailInfo(this.startTime, this.endTime, this.joint, this.hand, this.lifetime, this.blockLight, this.skyLight, this.r, this.g, this.b, this.texture);
        }
    }
}
