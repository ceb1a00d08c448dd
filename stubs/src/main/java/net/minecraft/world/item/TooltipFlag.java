// Stand-in for Minecraft's TooltipFlag: only what the modpack calls.
package net.minecraft.world.item;

/** Whether tooltips show their advanced lines. */
public interface TooltipFlag {
    /** isAdvanced */
    boolean m_7050_();

    record Default(boolean advanced) implements TooltipFlag {
        /** NORMAL */
        public static final Default f_256752_ = new Default(false);

        @Override
        public boolean m_7050_() {
            return advanced;
        }
    }
}
