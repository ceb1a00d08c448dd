// Stand-in for Curios's CurioChangeEvent: only what the modpack calls.
package top.theillusivec4.curios.api.event;

public class CurioChangeEvent {
}
