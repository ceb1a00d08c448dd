// Stand-in for Stars's StarDataUnit: only what the modpack calls.
package com.guhao.stars.units;

public class StarDataUnit {
}
