/*
 * Makes Music Triggers' resource-track loading use each redirect element's getKey() value in place
 * of getName(), for the one such call inside the loadResourceTracks lambda. @Pseudo and @Coerce
 * let this compile without the mod's classes. require = 1 makes applying the redirect fail if that
 * call is not found.
 */
package com.midevo.evvirex.mixins;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "mods.thecomputerizer.musictriggers.api.data.channel.ChannelData", remap = false)
public abstract class ChannelDataResourceRedirectMixin {

    @Redirect(
            method = "lambda$loadResourceTracks$0(Lmods/thecomputerizer/musictriggers/api/data/audio/AudioRef;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lmods/thecomputerizer/musictriggers/api/data/redirect/RedirectElement;getName()Ljava/lang/String;",
                    remap = false
            ),
            require = 1
    )
    private String midevo$useRedirectKey(@Coerce Object redirectElement) {
        try {
            // getMethod finds public methods only, inherited ones included. A missing getKey, a
            // failed invoke, or a null or non-String result each end in an IllegalStateException
            // rather than a fallback name.
            Method getKey = redirectElement.getClass().getMethod("getKey");
            Object value = getKey.invoke(redirectElement);

            if (!(value instanceof String)) {
                throw new IllegalStateException("Music Triggers RedirectElement#getKey() returned non-string value: " + value);
            }

            return (String) value;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Failed to read Music Triggers RedirectElement#getKey()", exception);
        }
    }
}
