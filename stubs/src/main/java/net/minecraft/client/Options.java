// Stand-in for Minecraft's Options: only what the modpack calls.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public Options() {
    }

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    public CameraType getCameraType() {
        return m_92176_();
    }

    /** setCameraType */
    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }

    public void setCameraType(CameraType type) {
        m_92157_(type);
    }

    /**
     * Not put in KeyMapping.CONTROLS here, so key presses through KeyboardHandler never click
     * these mappings, unlike the game's own movement keys.
     */
    public final net.minecraft.client.KeyMapping f_92091_ = new net.minecraft.client.KeyMapping("key.sprint", 341, "key.categories.movement");

    /** advancedItemTooltips */
    public boolean f_92125_;
    /** keyJump, keyShift */
    public final net.minecraft.client.KeyMapping f_92089_ = new net.minecraft.client.KeyMapping("key.jump", 32, "key.categories.movement");
    public final net.minecraft.client.KeyMapping f_92090_ = new net.minecraft.client.KeyMapping("key.sneak", 340, "key.categories.movement");
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    /** guiScale (0 is automatic) */
    public OptionInstance<Integer> m_231928_() {
        return guiScale;
    }
    /** keyShift: sneak */
}
