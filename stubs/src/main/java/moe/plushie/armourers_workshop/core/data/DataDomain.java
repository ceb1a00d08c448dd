// Stand-in for Armourer's Workshop's DataDomain: only what the modpack calls.
package moe.plushie.armourers_workshop.core.data;

public class DataDomain {
}
