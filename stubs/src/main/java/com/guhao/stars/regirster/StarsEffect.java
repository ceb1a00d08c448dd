// Stand-in for Stars's StarsEffect: only what the modpack calls.
package com.guhao.stars.regirster;

public class StarsEffect {
}
