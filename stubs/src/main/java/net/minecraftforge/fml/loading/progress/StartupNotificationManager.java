// Stand-in for Forge's StartupNotificationManager: only what the modpack calls.
package net.minecraftforge.fml.loading.progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StartupNotificationManager {
    private static final List<ProgressMeter> PROGRESS = new CopyOnWriteArrayList<>();

    /** The meters still running, oldest first. */
    public static List<ProgressMeter> getCurrentProgress() {
        return List.copyOf(PROGRESS);
    }

    public static ProgressMeter addProgressBar(String name, int steps) {
        ProgressMeter meter = new ProgressMeter(name, steps);
        PROGRESS.add(meter);
        return meter;
    }

    static void remove(ProgressMeter meter) {
        PROGRESS.remove(meter);
    }
}
