// Stand-in for Forge's ClientModLoader: only what the modpack calls.
package net.minecraftforge.client.loading;

public class ClientModLoader {
    private static boolean loading;

    /** The host calls begin and completeModLoading around loading the client's mods. */
    public static void begin() {
        loading = true;
    }

    public static void completeModLoading() {
        loading = false;
    }

    public static boolean isLoading() {
        return loading;
    }
}
