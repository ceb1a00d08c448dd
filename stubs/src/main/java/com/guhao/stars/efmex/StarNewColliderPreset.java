// Stand-in for Stars's StarNewColliderPreset: only what the modpack calls.
package com.guhao.stars.efmex;

public class StarNewColliderPreset {
}
