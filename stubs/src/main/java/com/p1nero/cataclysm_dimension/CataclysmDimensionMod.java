// Stand-in for Cataclysm Dimension's CataclysmDimensionMod: only what the modpack calls.
package com.p1nero.cataclysm_dimension;

public class CataclysmDimensionMod {
}
