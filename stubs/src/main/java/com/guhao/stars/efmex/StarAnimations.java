// Stand-in for Stars's StarAnimations: only what the modpack calls.
package com.guhao.stars.efmex;

public class StarAnimations {
}
