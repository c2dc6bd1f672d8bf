// Stand-in for the UC game SDK's orientations (only the one the game passes).
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
