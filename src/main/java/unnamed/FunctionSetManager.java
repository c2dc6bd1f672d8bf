/*
 * Routes UI, NPC and server-message events to singleton feature handlers (AbstractFunctionSet
 * subclasses) chosen by a type code. Each public entry point maps its key to a type: a menu id
 * through typeOf, an NPC id through typeOfNpc, or a message id through typeOfMsg. It then calls
 * factory, which gets that type's singleton and records it in a cache. The cache serves only
 * release, which frees every handler that was ever dispatched to. The manager itself is a lazily
 * created singleton.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class FunctionSetManager implements IFuntionSet {
	private static final byte TYPE_ACHIVEMENTS_SEVEN = 0;
	private static final byte TYPE_ACTIVITY_POINT = 20;
	private static final byte TYPE_AUTOHANGUP = 1;
	private static final byte TYPE_AWARDONLINE = 2;
	private static final byte TYPE_BATTLE_MOUNTS = 14;
	private static final byte TYPE_BLOODSHED_LUNG = 16;
	private static final byte TYPE_CHENGZHAN = 26;
	private static final byte TYPE_CONTEST = 3;
	private static final byte TYPE_FATESYSTEM = 4;
	private static final byte TYPE_FRECHARGE = 29;
	private static final byte TYPE_GANGCITYWAR = 5;
	private static final byte TYPE_LEAGUE = 6;
	private static final byte TYPE_LIFESKILLS = 7;
	private static final byte TYPE_MATERIAPURIFY = 8;
	private static final byte TYPE_NULL = -1;
	private static final byte TYPE_NUM = 30;
	private static final byte TYPE_OPENBOXWISHING = 9;
	private static final byte TYPE_OUTFITMOSAIC = 10;
	private static final byte TYPE_PETOUTFTIS = 15;
	private static final byte TYPE_PET_ATTACH = 27;
	private static final byte TYPE_PET_COMBINE = 18;
	private static final byte TYPE_READ_BOOK = 21;
	private static final byte TYPE_ROLECHEATS = 12;
	private static final byte TYPE_ROLEINFOVEW = 11;
	private static final byte TYPE_ROLE_ACHIEVE = 24;
	private static final byte TYPE_SHENQI = 25;
	private static final byte TYPE_SHIZHUANGCIXIU = 28;
	private static final byte TYPE_SOULEATER_REFININGSOUL = 17;
	private static final byte TYPE_STATE_DIALOG_INSURENCE = 13;
	private static final byte TYPE_WU_XIANG_XI_LIAN = 19;
	private static final byte TYPE_ZHENQI_SKILL = 23;
	private static final byte TYPE_ZHENQI_XIULIAN_SUB = 22;
	private static FunctionSetManager instance;
	/**
	 * Indexed by type code 0..29. factory fills a slot each time that type is dispatched, and only
	 * release reads the array.
	 */
	private AbstractFunctionSet[] abstractFunctionSet = new AbstractFunctionSet[30];

	private FunctionSetManager() {
	}

	/**
	 * Always fetches the singleton through getInstance and never reads the cache. Types with no
	 * case, including -1, yield null.
	 */
	private AbstractFunctionSet factory(byte setType) {
		AbstractFunctionSet set = null;
		switch (setType) {
		case 0:
			set = AchivementsSeven.getInstance();
			break;
		case 1:
			set = AutoHangUp.getInstance();
			break;
		case 2:
			set = AwardOnline.getInstance();
			break;
		case 3:
			set = Contest.getInstance();
			break;
		case 4:
			set = FateSystem.getInstance();
			break;
		case 5:
			set = GangCityWar.getInstance();
			break;
		case 6:
			set = League.getInstance();
			break;
		case 7:
			set = LifeSkills.getInstance();
			break;
		case 8:
			set = MaterialPurify.getInstance();
			break;
		case 9:
			set = OpenBoxWishing.getInstance();
			break;
		case 10:
			set = OutfitMosaic.getInstance();
			break;
		case 11:
			set = RoleInfoView.getInstance();
			break;
		case 12:
			set = RoleCheats.getInstance();
			break;
		case 13:
			set = DialogDeamon.getInstance();
			break;
		case 14:
			set = BattleMounts.getInstance();
			break;
		case 15:
			set = PetOutfitsSet.getInstance();
			break;
		// Types 16 and 17 share the same handler, so two kinds of menu or message both land in
		// DragonPictureSet.
		case 16:
			set = DragonPictureSet.getInstance();
			break;
		case 17:
			set = DragonPictureSet.getInstance();
			break;
		case 18:
			set = PetCombine.getInstance();
			break;
		case 26:
			set = ChengZhan.getInstance();
			break;
		// Types 22 and 23 share ZhenQiFunctionSet.
		case 22:
		case 23:
			set = ZhenQiFunctionSet.getInstance();
			break;
		case 24:
			set = RoleAchievement.getInstance();
			break;
		case 19:
			set = WuXingXiLianSet.getInstance();
			break;
		case 21:
			set = ReadBookSet.getInstance();
			break;
		case 20:
			set = ActivityPointSet.getInstance();
			break;
		case 25:
			set = ShenQi.getInstance();
			break;
		case 27:
			set = PetAttach.getInstance();
			break;
		case 28:
			set = ShiZhuangCiXiuSet.getInstance();
			break;
		case 29:
			set = FirstRecharge.getInstance();
			break;
		default:
			break;
		}
		// The -1 guard keeps the array index in range. Every other value reaching this point is
		// 0..29 in practice, because all callers pass only codes produced by the type-mapping
		// methods.
		if (TYPE_NULL != setType)
			this.abstractFunctionSet[setType] = set;
		return set;
	}

	/**
	 * Lazy creation with no synchronisation. The first call creates the instance, and later calls
	 * return the same one.
	 */
	public static FunctionSetManager getInstance() {
		if (null == instance)
			instance = new FunctionSetManager();
		return instance;
	}

	/**
	 * Maps a menu id to a handler type. Menu ids 189 and 191 both give type 22.
	 */
	private byte typeOf(short menuId) {
		byte type = -1;
		switch (menuId) {
		case 136:
		case 140:
			type = TYPE_LIFESKILLS;
			break;
		case 160:
		case 161:
		case 162:
		case 163:
			type = TYPE_GANGCITYWAR;
			break;
		case 164:
		case 165:
		case 166:
			type = TYPE_LEAGUE;
			break;
		case 170:
			type = TYPE_MATERIAPURIFY;
			break;
		case 171:
			type = TYPE_OUTFITMOSAIC;
			break;
		case 172:
			type = TYPE_ACHIVEMENTS_SEVEN;
			break;
		case 173:
			type = TYPE_AWARDONLINE;
			break;
		case 174:
			type = TYPE_CONTEST;
			break;
		case 175:
			type = TYPE_FATESYSTEM;
			break;
		case 178:
			type = TYPE_OPENBOXWISHING;
			break;
		case 179:
			type = TYPE_AUTOHANGUP;
			break;
		case 180:
			type = TYPE_ROLECHEATS;
			break;
		case 181:
			type = TYPE_BATTLE_MOUNTS;
			break;
		case 182:
			type = TYPE_PETOUTFTIS;
			break;
		case 183:
			type = TYPE_BLOODSHED_LUNG;
			break;
		case 184:
			type = TYPE_SOULEATER_REFININGSOUL;
			break;
		case 185:
			type = TYPE_PET_COMBINE;
			break;
		case 186:
			type = TYPE_WU_XIANG_XI_LIAN;
			break;
		case 187:
			type = TYPE_ACTIVITY_POINT;
			break;
		case 188:
			type = TYPE_READ_BOOK;
			break;
		case 189:
			type = TYPE_ZHENQI_XIULIAN_SUB;
			break;
		case 190:
			type = TYPE_ROLE_ACHIEVE;
			break;
		case 191:
			type = TYPE_ZHENQI_XIULIAN_SUB;
			break;
		case 192:
		case 193:
		case 194:
		case 195:
		case 201:
			type = TYPE_CHENGZHAN;
			break;
		case 196:
			type = TYPE_PET_ATTACH;
			break;
		case 198:
		case 199:
		case 200:
			type = TYPE_FRECHARGE;
			break;
		// Unlike the other two mappers, an unknown menu id falls back to type 13 (DialogDeamon)
		// instead of -1. As a result, draw, init and keyProcess always dispatch to something. For
		// example, menu id 500 reaches DialogDeamon.
		default:
			type = TYPE_STATE_DIALOG_INSURENCE;
		}
		return type;
	}

	/**
	 * Maps a server message id to a handler type. Ids not listed return -1, and the message is
	 * then ignored by processAlert, processLodingBack and processMessage.
	 */
	private byte typeOfMsg(int msgId) {
		byte type = TYPE_NULL;
		switch (msgId) {
		case 54:
		case 514:
		case 594:
		case 601:
		case 643:
		case 668:
			type = TYPE_ROLEINFOVEW;
			break;
		case 453:
		case 456:
		case 457:
		case 459:
		case 460:
		case 588:
			type = TYPE_LIFESKILLS;
			break;
		case 550:
		case 551:
		case 552:
		case 553:
		case 554:
		case 555:
		case 556:
		case 557:
		case 558:
		case 559:
		case 561:
			type = TYPE_GANGCITYWAR;
			break;
		case 563:
		case 564:
		case 565:
		case 566:
		case 567:
			type = TYPE_LEAGUE;
			break;
		case 597:
		case 618:
			type = TYPE_CONTEST;
			break;
		case 605:
		case 606:
			type = TYPE_OUTFITMOSAIC;
			break;
		case 607:
		case 608:
			type = TYPE_MATERIAPURIFY;
			break;
		case 610:
		case 611:
			type = TYPE_AWARDONLINE;
			break;
		case 612:
		case 613:
			type = TYPE_ACHIVEMENTS_SEVEN;
			break;
		case 633:
		case 635:
			type = TYPE_OPENBOXWISHING;
			break;
		case 636:
		case 637:
		case 638:
		case 639:
			type = TYPE_FATESYSTEM;
			break;
		case 644:
		case 645:
		case 646:
		case 647:
			type = TYPE_AUTOHANGUP;
			break;
		case 654:
		case 655:
		case 656:
			type = TYPE_ROLECHEATS;
			break;
		case 659:
		case 660:
		case 661:
		case 662:
		case 663:
		case 664:
		case 665:
		case 666:
		case 667:
		case 669:
		case 658:
		case 708:
			type = TYPE_BATTLE_MOUNTS;
			break;
		case 679:
		case 697:
			type = TYPE_BLOODSHED_LUNG;
			break;
		case 680:
		case 692:
			type = TYPE_SOULEATER_REFININGSOUL;
			break;
		case 682:
		case 683:
		case 684:
		case 685:
		case 686:
		case 687:
		case 688:
			type = TYPE_PETOUTFTIS;
			break;
		case 689:
		case 690:
		case 691:
			type = TYPE_PET_COMBINE;
			break;
		case 693:
			type = TYPE_WU_XIANG_XI_LIAN;
			break;
		case 694:
		case 695:
		case 696:
			type = TYPE_ACTIVITY_POINT;
			break;
		case 699:
		case 700:
			type = TYPE_READ_BOOK;
			break;
		case 702:
		case 703:
		case 707:
			type = TYPE_ZHENQI_XIULIAN_SUB;
			break;
		case 704:
		case 705:
		case 706:
			type = TYPE_ROLE_ACHIEVE;
			break;
		case 713:
		case 714:
			type = TYPE_SHENQI;
			break;
		case 715:
		case 716:
		case 717:
		case 718:
		case 729:
		case 730:
		case 731:
		case 732:
			type = TYPE_PET_ATTACH;
			break;
		case 719:
		case 720:
		case 721:
		case 722:
		case 733:
			type = TYPE_CHENGZHAN;
			break;
		case 723:
		case 724:
		case 725:
			type = TYPE_SHIZHUANGCIXIU;
			break;
		case 726:
		case 727:
		case 728:
		case 736:
			type = TYPE_FRECHARGE;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Maps an NPC id to a handler type. Ids not listed give -1, and function then returns false
	 * without calling any handler.
	 */
	private byte typeOfNpc(short npcId) {
		byte type = -1;
		switch (npcId) {
		case 120:
		case 121:
		case 95:
			type = TYPE_LIFESKILLS;
			break;
		case 105:
		case 106:
		case 107:
		case 108:
		case 109:
		case 110:
		case 111:
			type = TYPE_GANGCITYWAR;
			break;
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
			type = TYPE_LEAGUE;
			break;
		case 131:
			type = TYPE_AUTOHANGUP;
			break;
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 147:
			type = TYPE_BATTLE_MOUNTS;
			break;
		case 144:
			type = TYPE_ROLEINFOVEW;
			break;
		case 145:
			type = TYPE_WU_XIANG_XI_LIAN;
			break;
		case 146:
			type = TYPE_READ_BOOK;
			break;
		case 148:
		case 149:
		case 150:
		case 151:
		case 152:
			type = TYPE_CHENGZHAN;
			break;
		case 153:
			type = TYPE_PET_ATTACH;
			break;
		case 1:
			type = TYPE_OUTFITMOSAIC;
			break;
		case 2:
			type = TYPE_MATERIAPURIFY;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * For example, menu id 171 gives type 10, so OutfitMosaic draws.
	 */
	@Override
	public void draw(Graphics graphics, short menuId) {
		byte type = typeOf(menuId);
		if (type != -1)
			factory(type).draw(graphics, menuId);
	}

	/**
	 * Returns the handler's answer. It returns false only when the NPC id maps to no handler or
	 * the handler itself returns false.
	 */
	@Override
	public boolean function(short npcId) {
		boolean result = false;
		byte type = typeOfNpc(npcId);
		if (type != -1)
			result = factory(type).function(npcId);
		return result;
	}

	@Override
	public void init(short menuId) {
		byte type = typeOf(menuId);
		if (type != -1)
			factory(type).init(menuId);
	}

	@Override
	public void keyProcess(int keyCode, short menuId) {
		byte type = typeOf(menuId);
		if (type != -1)
			factory(type).keyProcess(keyCode, menuId);
	}

	/**
	 * For example, msgId 612 gives type 0, so AchivementsSeven receives the alert with the user's
	 * choice.
	 */
	@Override
	public void processAlert(int msgId, boolean confirmed) {
		byte type = typeOfMsg(msgId);
		if (type != -1)
			factory(type).processAlert(msgId, confirmed);
	}

	@Override
	public void processLodingBack(int msgId) {
		byte type = typeOfMsg(msgId);
		if (type != -1)
			factory(type).processLodingBack(msgId);
	}

	@Override
	public void processMessage(int msgId) {
		byte type = typeOfMsg(msgId);
		if (type != -1)
			factory(type).processMessage(msgId);
	}

	/**
	 * Releases only handlers that were dispatched to at least once since the cache was filled. The
	 * cache slots are not cleared afterwards.
	 */
	public void release() {
		for (byte i = 0; i < 30; i = (byte) (i + 1))
			if (this.abstractFunctionSet[i] != null)
				this.abstractFunctionSet[i].release();
		// Contest is released here whether or not it was ever dispatched to. If it was, it gets
		// released a second time, since type 3 is also in the cache loop.
		Contest.getInstance().release();
	}

	@Override
	public String toString() {
		return super.toString() + ", TYPE_NUM =30";
	}
}
