// Stand-in for Invincible's BaseEvent: only what the modpack calls.
package com.p1nero.invincible.api.events;

public class BaseEvent {
}
