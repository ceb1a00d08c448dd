// Stand-in for Impactful's NetWorkManger: only what the modpack calls.
package com.nameless.impactful.network;

public class NetWorkManger {
}
