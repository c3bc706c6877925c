// Stand-in for AdColony's reward: whether the video was finished, and the amount it earns.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
	private final boolean success;
	private final int amount;

	public AdColonyV4VCReward(boolean success, int amount) {
		this.success = success;
		this.amount = amount;
	}

	public boolean success() {
		return success;
	}

	public int amount() {
		return amount;
	}
}
