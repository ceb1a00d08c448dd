// Stand-in for ModLauncher's ITransformer: only what the modpack calls.
package cpw.mods.modlauncher.api;

public interface ITransformer<T> {
}
