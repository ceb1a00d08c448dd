// Stand-in for Epic Fight's ClientModBusEvent: only what the modpack calls.
package yesman.epicfight.client.events;

public class ClientModBusEvent {
}
