// Stand-in for Forge's RenderElement: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

import java.util.function.Supplier;

/** One thing the early window draws each frame, through a shared buffer builder. */
public class RenderElement {
    private static SimpleBufferBuilder buffer;
    private final Renderer renderer;

    public RenderElement(Initializer initializer) {
        renderer = initializer.get();
    }

    public boolean render(DisplayContext context, int frame) {
        if (buffer == null) buffer = new SimpleBufferBuilder(65536);
        renderer.accept(buffer, context, frame);
        return true;
    }

    interface Initializer extends Supplier<Renderer> {
    }

    interface Renderer {
        void accept(SimpleBufferBuilder buffer, DisplayContext context, int frame);
    }

    public record DisplayContext(int width, int height, int scale, ElementShader elementShader,
                                 ColourScheme colourScheme, PerformanceInfo performance) {
        public int scaledWidth() {
            return width / scale;
        }

        public int scaledHeight() {
            return height / scale;
        }
    }
}
