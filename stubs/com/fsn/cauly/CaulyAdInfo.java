// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
package com.fsn.cauly;

public class CaulyAdInfo {
}
