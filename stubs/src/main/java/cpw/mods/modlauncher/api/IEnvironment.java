// Stand-in for ModLauncher's IEnvironment: only what the modpack calls.
package cpw.mods.modlauncher.api;

public interface IEnvironment {
}
