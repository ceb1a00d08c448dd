// Stand-in for Epic Fight's TimePairList: only what the modpack calls.
package yesman.epicfight.api.utils;

public class TimePairList {
}
