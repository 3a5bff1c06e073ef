// Stand-in for the InMobi ad SDK (com.inmobi), ad service SDK not served: only the members the ad SDK's InMobi adapter calls.
package com.inmobi.monetization;

public enum IMErrorCode {}
