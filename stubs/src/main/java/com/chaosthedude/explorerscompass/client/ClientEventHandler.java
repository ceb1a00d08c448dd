// Stand-in for Nature's Compass's ClientEventHandler: only what the modpack calls.
package com.chaosthedude.explorerscompass.client;

public class ClientEventHandler {
}
