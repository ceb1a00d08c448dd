// Stand-in for Curios's ICurioItem: only what the modpack calls.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
