// Stand-in for the UC game SDK's login window styles (only the one the game passes).
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
