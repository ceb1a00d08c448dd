// Stand-in for Curios's ICuriosItemHandler: only what the modpack calls.
package top.theillusivec4.curios.api.type.capability;

public class ICuriosItemHandler {
}
