// Stand-in for Forge's FMLLoader: only what the modpack calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    /** Set by ImmediateWindowHandler.load; the launcher runs it while it loads. */
    public static Runnable progressWindowTick;
    /** What the launcher would have found out; the host (or a test) sets these. */
    public static Dist dist = Dist.CLIENT;
    public static VersionInfo versionInfo = new VersionInfo("1.20.1", "47.4.0");
    public static String launchHandlerName = "forgeclient";

    public static Dist getDist() {
        return dist;
    }

    public static VersionInfo versionInfo() {
        return versionInfo;
    }

    public static String launcherHandlerName() {
        return launchHandlerName;
    }
}
