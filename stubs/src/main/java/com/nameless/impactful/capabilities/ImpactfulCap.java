// Stand-in for Impactful's ImpactfulCap: only what the modpack calls.
package com.nameless.impactful.capabilities;

public class ImpactfulCap {
}
