// Stand-in for Minecraft's ProfilerFiller: only what the modpack calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** A profiler that records nothing (InactiveProfiler.INSTANCE). */
    ProfilerFiller INACTIVE = new ProfilerFiller() {
    };
}
