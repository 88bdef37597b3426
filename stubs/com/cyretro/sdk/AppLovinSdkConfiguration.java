package com.cyretro.sdk;

/**
 * Stand-in for the MAX SDK's start configuration (not rebuilt here).
 */
public class AppLovinSdkConfiguration {
}
