// Stand-in for Stars's AnimationEffectManager: only what the modpack calls.
package com.guhao.stars.utils.dangerAnimSystem;

public class AnimationEffectManager {
}
