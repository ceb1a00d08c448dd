/*
 * Finds villages by running the /locate structure command through a throwaway command-block
 * source, then parsing its last output text for the X and Z of the first bracketed coordinate
 * triple. Y is recomputed from a downward scan of that block column rather than taken from the
 * output. The remaining helpers build the X,Z string key and the horizontal distance that the
 * scanning code uses to match villages and to decide whether a player is close enough.
 */
package com.evvirex.duel_dimension.worldgen;

import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VillageElderHouseLocator {
    private VillageElderHouseLocator() {}

    /**
     * Matches a bracketed triple such as [120, ~, -340], capturing only X and Z; the middle value
     * may be a number or a tilde and is discarded.
     */
    private static final Pattern LOCATE_PATTERN = Pattern.compile(".*?\\[\\s*(-?\\d+)\\s*,\\s*(?:~|-?\\d+)\\s*,\\s*(-?\\d+)\\s*\\].*");

    public static Optional<BlockPos> locateNearestVillage(ServerLevel level, BlockPos nearPos) {
        // When this server-side check fails, no command is run and the result is empty.
        if (!level.m_7654_().m_129910_().m_246337_().m_247749_()) {
            return Optional.empty();
        }

        String output = getCommandOutput(
                level,
                Vec3.m_82539_(nearPos),
                "/locate structure #minecraft:village"
        );
        // Null or blank output means the command produced no feedback to parse.
        if (output == null || output.isBlank()) {
            return Optional.empty();
        }

        Matcher matcher = LOCATE_PATTERN.matcher(output);
        if (!matcher.find()) {
            return Optional.empty();
        }

        // parseInt fails on digit runs beyond int range, and that failure yields empty.
        try {
            int x = Integer.parseInt(matcher.group(1).trim());
            int z = Integer.parseInt(matcher.group(2).trim());
            // The middle value in the output may be a tilde, so the height is taken from the
            // column instead.
            int y = getSurfaceY(level, x, z);
            return Optional.of(new BlockPos(x, y, z));
        } catch (NumberFormatException exception) {
            return Optional.empty();
        }
    }

    @Deprecated
    public static Optional<BlockPos> locateNearestPlainsVillage(ServerLevel level, BlockPos nearPos) {
        return locateNearestVillage(level, nearPos);
    }

    /**
     * Only X and Z form the key, so positions that differ only in Y share it: a village at (100,
     * y, -50) gives village:100,-50.
     */
    public static String makeVillageKey(BlockPos villagePos) {
        return "village:" + villagePos.m_123341_() + "," + villagePos.m_123343_();
    }

    public static double distanceHorizontal(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dz = a.m_123343_() - b.m_123343_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Walks down from the top row and returns one above the first block whose state check stops
     * the loop; the row at minY itself is never tested.
     */
    public static int getSurfaceY(ServerLevel level, int x, int z) {
        int topY = level.m_151558_() - 1;
        int minY = level.m_141937_();

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(x, topY, z);
        for (int y = topY; y > minY; y--) {
            mutablePos.m_122178_(x, y, z);
            if (!level.m_8055_(mutablePos).m_60795_()) {
                return y + 1;
            }
        }

        // Reached only when no block in the scanned rows stopped the loop.
        return level.m_5736_();
    }

    /**
     * The anonymous command block runs the command synchronously inside m_45414_ and keeps its
     * feedback, which is read back right after that call.
     */
    public static String getCommandOutput(ServerLevel serverLevel, @Nullable Vec3 vec, String command) {
        BaseCommandBlock commandBlock = new BaseCommandBlock() {
            @NotNull
            @Override
            public ServerLevel m_5991_() {
                return serverLevel;
            }

            @Override
            public void m_7368_() {
                // 不做任何事
            }

            @NotNull
            @Override
            public Vec3 m_6607_() {
                // A null position falls back to the zero vector.
                return Objects.requireNonNullElseGet(vec, () -> Vec3.f_82478_);
            }

            @NotNull
            @Override
            public CommandSourceStack m_6712_() {
                // The source runs with permission level 2 under a fixed name used for both its
                // text and display forms.
                return new CommandSourceStack(
                        this,
                        m_6607_(),
                        Vec2.f_82462_,
                        serverLevel,
                        2,
                        "duel_dimension_elder_house_locator",
                        Component.m_237113_("duel_dimension_elder_house_locator"),
                        serverLevel.m_7654_(),
                        null
                );
            }

            @Override
            public boolean m_288209_() {
                return true;
            }

            @Override
            public boolean m_45414_(Level level) {
                // Runs only on a server-side level; the success count is reset to zero, and the
                // callback adds one for each successful result.
                if (!level.f_46443_) {
                    this.m_45410_(0);
                    MinecraftServer server = this.m_5991_().m_7654_();

                    try {
                        // Clearing the stored output first means a command with no feedback leaves
                        // null, which is returned as an empty string.
                        this.m_45433_(null);
                        CommandSourceStack sourceStack = this.m_6712_().m_81334_((context, success, result) -> {
                            if (success) {
                                this.m_45410_(this.m_45436_() + 1);
                            }
                        });
                        server.m_129892_().m_230957_(sourceStack, this.m_45438_());
                    } catch (Throwable ignored) {
                        return true;
                    }
                }

                return true;
            }
        };

        commandBlock.m_6590_(command);
        commandBlock.m_45428_(true);
        commandBlock.m_45414_(serverLevel);

        Component lastOutput = commandBlock.m_45437_();
        // An empty string here is treated by locateNearestVillage as finding no village.
        return lastOutput == null ? "" : lastOutput.getString();
    }
}
