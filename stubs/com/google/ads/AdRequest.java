// Stand-in for the ad service SDK: no network, no ads. Only the members this app calls.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
