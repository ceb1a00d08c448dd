// Stand-in for Curios's CuriosLayer: only what the modpack calls.
package top.theillusivec4.curios.client.render;

public class CuriosLayer {
}
