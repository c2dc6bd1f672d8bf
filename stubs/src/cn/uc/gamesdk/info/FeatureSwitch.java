// Stand-in for the UC game SDK's feature switches: keeps what it was given.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public final boolean first, second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
