// Stand-in for Music Triggers's ChannelData: only what the modpack calls.
package mods.thecomputerizer.musictriggers.api.data.channel;

/** One music channel's data; the stand-in host plays no music, so it holds no tracks. */
public class ChannelData {
}
