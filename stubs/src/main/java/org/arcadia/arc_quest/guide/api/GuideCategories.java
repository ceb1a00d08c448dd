// Stand-in for ArcQuest's GuideCategories: only what the modpack calls.
package org.arcadia.arc_quest.guide.api;

public final class GuideCategories {
    public static final String BASICS = "basics";

    private GuideCategories() {
    }
}
