// Stand-in for Invincible's BaseConsumer: only what the modpack calls.
package com.p1nero.invincible.api.events;

public class BaseConsumer {
}
