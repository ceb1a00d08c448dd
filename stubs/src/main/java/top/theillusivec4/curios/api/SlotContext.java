// Stand-in for Curios's SlotContext: only what the modpack calls.
package top.theillusivec4.curios.api;

public class SlotContext {
}
