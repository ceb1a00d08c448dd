// Stand-in for Curios's SlotResult: only what the modpack calls.
package top.theillusivec4.curios.api;

public class SlotResult {
}
