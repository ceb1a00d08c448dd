/*
 * Replaces ArcQuest's runAsPlayer at its head and cancels it on every path, so the original body
 * never runs and this handler does the work instead. Each "{player}" in the command becomes the
 * player's name. The text is then trimmed, loses one leading slash, and is handed to m_230957_ on
 * the server's m_129892_() with a source built from the player. Null or blank input, or a null
 * server, is dropped without running anything.
 */
package com.midevo.evvirex.mixins.ArcQuest;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "org.arcadia.arc_quest.util.CommandExecutor",
        remap = false
)
public abstract class CommandExecutorMixin {

    /**
     * require = 1 makes Mixin report a failure if this injection matches no runAsPlayer method.
     */
    @Inject(
            method = "runAsPlayer",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private static void midevo$runTrustedArcQuestCommand(
            ServerPlayer player,
            String command,
            CallbackInfo ci
    ) {
        if (player == null || command == null || command.isBlank()) {
            ci.cancel();
            return;
        }

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            ci.cancel();
            return;
        }

        String resolvedCommand = command
                .replace("{player}", player.m_36316_().getName())
                .trim();

        // Only one slash is removed, so "//say hi" is passed on as "/say hi".
        if (resolvedCommand.startsWith("/")) {
            resolvedCommand = resolvedCommand.substring(1);
        }

        // Silent source with permission level 2, independent of the player's own permissions
        CommandSourceStack source = player.m_20203_()
                .m_81324_()
                .m_81325_(2);

        server.m_129892_().m_230957_(
                source,
                resolvedCommand
        );

        ci.cancel();
    }
}
