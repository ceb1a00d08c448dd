// Stand-in for Armourer's Workshop's FileArgumentType: only what the modpack calls.
package moe.plushie.armourers_workshop.init.command;

public class FileArgumentType {
}
