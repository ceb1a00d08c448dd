// Stand-in for Stars's StarAttributes: only what the modpack calls.
package com.guhao.stars.entity;

public class StarAttributes {
}
