// Stand-in for Forge's ClientModLoader: only what the modpack calls.
package net.minecraftforge.client.loading;

public class ClientModLoader {
    private static boolean loading;

    /** begin: the client's mods start loading. */
    public static void begin() {
        loading = true;
    }

    public static boolean isLoading() {
        return loading;
    }
}
