// Stand-in for Invincible's TimeStampedEvent: only what the modpack calls.
package com.p1nero.invincible.api.events;

public class TimeStampedEvent {
}
