// Stand-in for the UC game SDK's game parameters: keeps what it was given.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public int cpId, gameId, channelId, serverId;
	public FeatureSwitch featureSwitch;

	public void setCpId(int id) {
		cpId = id;
	}

	public void setGameId(int id) {
		gameId = id;
	}

	public void setChannelId(int id) {
		channelId = id;
	}

	public void setServerId(int id) {
		serverId = id;
	}

	public void setFeatureSwitch(FeatureSwitch s) {
		featureSwitch = s;
	}
}
