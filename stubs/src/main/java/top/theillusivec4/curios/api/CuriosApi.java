// Stand-in for Curios's CuriosApi: only what the modpack calls.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
