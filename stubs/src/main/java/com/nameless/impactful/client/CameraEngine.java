// Stand-in for Impactful's CameraEngine: only what the modpack calls.
package com.nameless.impactful.client;

import java.util.PriorityQueue;

/** Impactful's camera shakes, queued by strength; the stand-in host has no camera. */
public class CameraEngine {
    private final PriorityQueue<Object> queue = new PriorityQueue<>();
}
