// Stand-in for ArcQuest's GuideUnlockService: only what the modpack calls.
package org.arcadia.arc_quest.guide.runtime;

public class GuideUnlockService {
}
