// Stand-in for the Daum Adam ad SDK (net.daum.adam.publisher), ad service SDK not served: only the members the ad SDK's Adam adapter calls.
package net.daum.adam.publisher.impl;

public enum AdError {}
