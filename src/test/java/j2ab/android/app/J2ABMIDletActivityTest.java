/*
 * Runs the activity through create, start and resume under the bridge runner, then checks the game
 * SDK's parameters, log level and landscape orientation. It also checks that the content view's
 * first child is the activity's default view and that device info entries 1 and 4 are set. Last,
 * it checks that the back key is consumed, adds one SDK exit call and leaves the activity running.
 */
package j2ab.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The bridge runner loads javax.microedition and javax.wireless classes inside the Robolectric
 * sandbox, where the activity's J2ME bridge needs them.
 */
@RunWith(BridgeTestRunner.class)
public class J2ABMIDletActivityTest {

	@Test
	public void startsWithSplashAndTheGamesSdkParametersAndKeepsRunningOnBack() {
		ActivityController<J2ABMIDletActivity> controller = Robolectric.buildActivity(J2ABMIDletActivity.class);
		J2ABMIDletActivity activity = controller.create().start().resume().get();

		UCGameSDK sdk = UCGameSDK.defaultSDK();
		assertEquals(607, sdk.gameParamInfo.cpId);
		assertEquals(75603, sdk.gameParamInfo.gameId);
		assertEquals(2, sdk.gameParamInfo.channelId);
		assertEquals(1087, sdk.gameParamInfo.serverId);
		assertSame(UCLogLevel.DEBUG, sdk.logLevel);
		assertSame(UCOrientation.LANDSCAPE, sdk.orientation);

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertSame(activity.getDefaultView(), content.getChildAt(0));

		String[] info = J2ABMIDletActivity.getDeviceInfo();
		assertNotNull(info[1]);
		assertNotNull(info[4]);

		// Reading the count first makes the check a difference, so calls already made on the
		// default SDK do not matter.
		int exits = sdk.exitCalls;
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(exits + 1, sdk.exitCalls);
		assertFalse(activity.isFinishing());
	}
}
