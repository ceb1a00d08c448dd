// Stand-in for Stars's StarsParticleType: only what the modpack calls.
package com.guhao.stars.regirster;

public class StarsParticleType {
}
