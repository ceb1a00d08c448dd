/*
 * After each CameraEngine is constructed, its queue field is swapped for a
 * SynchronizedPriorityQueue that is built with the old queue's comparator and filled with its
 * elements, so the ordering and the pending entries carry over.
 */
package com.midevo.evvirex.mixins.Impactful;

import com.midevo.evvirex.compat.impactful.SynchronizedPriorityQueue;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.nameless.impactful.client.CameraEngine", remap = false)
public abstract class CameraEngineQueueFixMixin {

    @Shadow
    @Final
    @Mutable
    private PriorityQueue<Object> queue;

    /**
     * Replaces Impactful's plain camera PriorityQueue with a synchronized copy that keeps the
     * same comparator and contents, so the queue can be accessed from several threads.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void midevo$replaceUnsafeCameraQueue(CallbackInfo ci) {
        // A queue that is already synchronized is left alone, so it is never wrapped or copied a
        // second time.
        if (this.queue instanceof SynchronizedPriorityQueue) {
            return;
        }

        // comparator() is null when the old queue uses natural ordering, and that null is passed
        // on to the replacement as it is.
        Comparator<? super Object> comparator = this.queue.comparator();
        SynchronizedPriorityQueue<Object> replacement = new SynchronizedPriorityQueue<>(comparator);
        // The elements are copied before the field is reassigned, so entries added during
        // construction are kept.
        replacement.addAll(this.queue);
        this.queue = replacement;
    }
}
