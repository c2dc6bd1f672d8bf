// Stand-in for the UC game SDK's log levels (only the one the game passes).
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
