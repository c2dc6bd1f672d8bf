package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A collectable map sprite. It shows a marker effect while it can be collected, and shows its name
 * only when it is not collectable or is the currently selected sprite. It can wander on its own
 * after a period of idle ticks.
 */
public class GCollection extends GBaseSprite {
	public short caiJiTime = 5000;
	public byte caiJiType = 1;// 1采集，0：不被采集
	public byte canCaiJi = 1;// 1:采集
	RoleSkillEffectData caiJiFunctionEffectData = null;
	private static final short CD_TIME = 1000;

	public GCollection() {
		super();
		this.type = 9;
		this.poolId = 14;
	}

	@Override
	protected void commonUpdate() {
		if (this.actionType == 1) {
			moveNPC();
			// Once movement stops, the sprite returns to act type 0 and action 0, keeping its
			// current facing.
			if (!moved) {
				setActType((byte) 0);
				setAction((byte) 0, dir);
			}
		}
		updataDestPos();
		super.commonUpdate();
	}

	@Override
	protected void onVisible() {
		if (canCaiJi > 0) {
			addSpecialEffect(Defaults.commonEffectId, 6, 0, 2, 0);
		}
	}

	@Override
	public void drawName(Graphics graphics) {
		// Both the id and the sprite type must match, so a different kind of sprite sharing the
		// same id does not count as selected.
		if (caiJiType <= 0 || scene.choicedSpriteId == intId
				&& scene.choicedSpriteType == type) {
			super.drawName(graphics);
		}
	}

	@Override
	public void draw(Graphics graphics) {
		super.draw(graphics);
	}

	/**
	 * The fields are read in a fixed stream order ending with the collectable flag. caiJiTime and
	 * caiJiType are set to fixed values here rather than read from the buffer.
	 */
	public void readSpriteView(IoBuffer buffer) {
		this.autoControlType = buffer.getByte();
		this.state = buffer.getByte();
		this.canSelect = buffer.getByte();
		this.caiJiTime = 1000;
		this.caiJiType = 1;
		this.name = buffer.getString();
		setObjectDataId(buffer.getShort());
		setActType(buffer.getByte());
		setAction(buffer.getByte(), buffer.getByte());
		this.canCaiJi = buffer.getByte();
		if (this.canCaiJi > 0) {
			addSpecialEffect(Defaults.commonEffectId, 6, 0, 2, 0);
		} else {
			cleanSpecialEffect();
		}

	}

	@Override
	public void release() {
		super.release();
		this.canCaiJi = 0;
		this.caiJiTime = 0;
		this.caiJiType = -1;
		this.caiJiFunctionEffectData = null;
	}

	@Override
	public void setPos(int x, int y, boolean isPass) {
		super.setPos(x, y, isPass);
		// The fixed-point position is the map position times 16. For example, mapX 10 gives
		// FP_mapX 160. leftStep is cleared so no remaining steps move the sprite away from the new
		// position.
		this.FP_mapX = this.mapX << 4;
		this.FP_mapY = this.mapY << 4;
		this.leftStep = 0;
	}

	@Override
	protected void visibleReadyUpdate() {
		super.visibleReadyUpdate();
		// Only auto-controlled sprites standing idle count ticks. Once the counter reaches 30, a
		// new auto move starts.
		if (autoControlType == 1 && actionType == 0) {
			this.tickAutoMove++;
			if (this.tickAutoMove >= 30) {
				initAutoMove();
			}
		}
	}
}
