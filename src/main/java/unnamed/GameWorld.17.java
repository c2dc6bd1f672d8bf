package unnamed;

import com.evvevia.mmorpg.dreamgame.Constants;

import java.util.Hashtable;

public class GameWorld
{
	public static byte NOLOADING = 0,  LOADINGBACK = 2;
	public static Hashtable iconHash = new Hashtable ();
	Pack pack = new Pack ();
	GUser user = new GUser ();
	public byte loadBackState = 0;
	private short sceneId;

	public MiniPlayer spouseMiniPlayer;

	public String[] spouseBase;
	public String[] spouseDetail;

	public byte spouseSize;

	private void process_MARRY_SHOW_MESSAGE ()
	{
		setLoadingState (LOADINGBACK);
		// The label arrays are rebuilt on every call because the loops below append to them in
		// place. Reusing them would stack a second value onto each label.
		spouseBase = new String[] { "名称:", "在线:", "门派:", "等级:" };
		spouseDetail = new String[] { "关系:", "家族:", "地位:", "帮派:", "职务:",
				"订婚日期:", "结婚日期:", "姻缘值:"

		};
		// A count of zero or less means no spouse, and then nothing more is read from the buffer.
		spouseSize = readBuffer.getByte ();
		if (spouseSize > 0)
		{
			// The wire order is fixed: 4 base strings, then 8 detail strings, then the optional
			// look. The array lengths decide how many strings are consumed, so adding a label
			// changes the protocol.
			for (int u = 0; u < spouseBase.length; u++)
				spouseBase[u] += "：" + readBuffer.getString ();
			for (int u = 0; u < spouseDetail.length; u++)
				spouseDetail[u] += "：" + readBuffer.getString ();
			// The avatar block is present only when this flag is true. Its fields must be read in
			// exactly this order.
			if (readBuffer.getBoolean ())
			{
				spouseMiniPlayer = new MiniPlayer ();
				spouseMiniPlayer.supportChangeImage = readBuffer.getBoolean ();
				spouseMiniPlayer.setJob (readBuffer.getByte ());
				spouseMiniPlayer.sex = readBuffer.getByte ();
				spouseMiniPlayer.readAnim (readBuffer);
			}
		} else
			alertManager.addMsg ("你没有伴侣");

	}

	public boolean isColseOpenBoxAlert;
	public byte luxuryEffectSwitch;

	private void process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE ()
	{
		setLoadingState (LOADINGBACK);
		if (readBuffer.getBoolean ())
		{
			loadBackState = 0;
			byte saleType = readBuffer.getByte ();
			// A saleType of -1 is a price quote for the selected goods. A saleType of 1 confirms
			// the sale and carries the new money total and the sold slots. Any other value reads
			// nothing more.
			if (saleType == -1)
			{
				worldAlertMessage = readBuffer.getLong () + "银票";
				// When the items were crafted, the player must confirm before selling, through
				// alert 511.
				if (readBuffer.getBoolean ())
				{
					choiceState = 0;
					alertManager.addNomalAlert ("所选物品打造（强化、镶嵌）过，确定要售出吗？", 511);
				}
			} else if (saleType == 1)
			{
				moneyUserGot[19] = (int) readBuffer.getLong ();
				if (screen.getUI_MoneyBox (2) != null)
					screen.getUI_MoneyBox (2).money = moneyUserGot[19];
				byte saleNum = readBuffer.getByte ();
				for (int u = 0; u < saleNum; u++)
				{
					byte packIndexSaled = readBuffer.getByte ();
					// Each index is a pack slot in the bag chosen by choiceOutfitFlag. Slots are
					// deleted in the order the server sends them.
					pack.delGoodsFromPack (choiceOutfitFlag, packIndexSaled);
				}
			}
		} else
		{
			// A loadBackState of 1 marks a failed sale. Success paths reset it to 0.
			loadBackState = 1;
			alertManager.addMsg (readBuffer.getString ());
		}

	}

	public String worldAlertMessage;
	public byte choiceState;
	public byte choiceOutfitFlag;

	private void process_NPC_FUNCTION_TOWER_START_MESSAGE ()
	{
		if (readBuffer.getBoolean ())
		{
			towerMaxWave = readBuffer.getByte ();
			towerCrntWave = readBuffer.getByte ();
			towerEndTime = readBuffer.getShort ();
			// This records the local start time. towerEndTime, which is 16-bit, is measured from
			// here.
			towerTimer = Util.getTime ();
			screen.setState ((short) 10, false);

		} else
			alertManager.addMsg (readBuffer.getString ());

	}

	public byte towerMaxWave;
	public byte towerCrntWave;
	public short towerEndTime;
	public long towerTimer;

	private void process_OCCUPATION_POSTHOUSE ()
	{
		setLoadingState (LOADINGBACK);
		if (!readBuffer.getBoolean ())
			alertManager.addMsg (readBuffer.getString ());
	}

	String [][] openBoxGoods;
	private void process_OPENBOX_SMALL ()
	{
		screen.isViewOoufit = false;
		if (readBuffer.getByte () == 1)
		{
			byte goodsNum = readBuffer.getByte ();
			openBoxGoods = new String [goodsNum] [4];
			for (byte u = 0 ; u < goodsNum ; u ++)
			{
				openBoxGoods [u] [0] = readBuffer.getString ();
				openBoxGoods [u] [1] = readBuffer.getString ();
				openBoxGoods [u] [2] = readBuffer.getString ();
				openBoxGoods [u] [3] = readBuffer.getString ();
				// The fifth string is parsed as a byte icon type, and field 1 is parsed as a short
				// icon id. Either parse throws NumberFormatException if the text is not numeric.
				// Field 4 is only consumed for the icon and is not stored.
				getOneGoodIcon (Byte.parseByte (readBuffer.getString ()), Short
						.parseShort (openBoxGoods [u] [1]));
			}
			alertManager.addNomalAlert ("祈福成功", 631, (short) -1);
			isColseOpenBoxAlert =true ;
		}
	}

	public byte getOrGiveMission;

	private void process_OPEN_QUEST_GROUP_MESSAGE ()
	{
		processNpcMissionDesMessage ();

		if (getOrGiveMission != 3)
		{
			byte combotaskNum = readBuffer.getByte ();
			if (combotaskNum > -1)
			{
				// These results and the two ints below are discarded. They are read only to move
				// the buffer past this block.
				Util.isTrueOnBit (combotaskNum, 1);
				Util.isTrueOnBit (combotaskNum, 2);

				readBuffer.getInt ();


				readBuffer.getInt ();
			}

		}

	}

	public GuideManager guideManager;
	private void process_PET_SKILL ()
	{
		byte skillNum = readBuffer.getByte ();
		if (skillNum > 0)
		{
			setLoadingState (LOADINGBACK);
			// The page count comes before the skill records, so it must be read first.
			screen.petSkillMaxPage = readBuffer.getByte ();
			screen.petSkill = new PetSkill [skillNum];
			for (int u = 0 ; u < screen.petSkill.length ; u ++)
			{
				screen.petSkill [u] = new PetSkill ();
				refreshPetSkill (screen.petSkill [u]);
			}
		} else
		{
			alertManager.addMsg ("您当前没有驯兽术！");
			setLoadingState (NOLOADING);
		}
	}

	private void process_PET_SKILL_UPGRADE ()
	{
		setLoadingState (LOADINGBACK);
		if (readBuffer.getBoolean ())
			refreshPetSkill (screen.getSelectedSkill ());
		alertManager.addMsg (readBuffer.getString ());
	}

	PetManager petManager;

	private void process_PET_ZHUANSHENG ()
	{
		setLoadingState (NOLOADING);
		String msg = "成功转生";
		if (readBuffer.getBoolean ())
		{
			petManager.changePetInfo (readBuffer);
		} else
		{
			msg = readBuffer.getString ();
		}
		alertManager.addMsg (msg);
	}

	public int [] quesetQuickLeadSpriteId;
	public String [] quesetQuickLeadSpriteName;

	private void process_QUEST_QUICK_LEAD_MESSAGE ()
	{
		quesetQuickLeadSpriteId = null;
		quesetQuickLeadSpriteName = null;
		byte spriteSize = readBuffer.getByte ();
		if (spriteSize > 0)
		{
			setLoadingState (LOADINGBACK);
			quesetQuickLeadSpriteId = new int [spriteSize];
			quesetQuickLeadSpriteName = new String [spriteSize];
			for (byte u = 0 ; u < spriteSize ; u ++)
			{
				quesetQuickLeadSpriteId [u] = readBuffer.getInt ();
				quesetQuickLeadSpriteName [u] = readBuffer.getString ();
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg (readBuffer.getString ());
		}
	}

	private void process_ROLE_MOVE_LIST ()
	{
		setLoadingState (NOLOADING);
		int theSceneId = readBuffer.getInt ();
		short movePathNum = readBuffer.getShort ();
		if (movePathNum > 0)
		{
			setServerControl (true);
			for (int u = 0; u < movePathNum; u++)
			{
				int px = readBuffer.getInt ();
				int py = readBuffer.getInt ();
				// sceneId does not change inside the loop. Either every point is queued, or the
				// first mismatch returns after one pair with no destination queued and no bubble
				// set.
				if (sceneId == theSceneId)
				{
					user.addDestPos (px, py);
				} else
				{
					// The "cannot navigate" message is shown only while dialog 17 is open.
					// Otherwise the mismatch is silent.
					if (screen.dialogId == 17)
					{
						alertManager.addMsg ("不能导航");
					}
					return;
				}
			}
			user.setBubble ("导航中");
			user.setSuspend (false);
			user.nowMoveTick = 0;
		} else
		{
			user.resetWalk ();
		}
	}

	private void process_ROLE_OUTFIT_INLAY ()
	{
		setLoadingState (NOLOADING);
		byte outfitInlayResult = readBuffer.getByte ();
		// The message is always read before branching, because every result carries one.
		String msg = readBuffer.getString ();
		if (outfitInlayResult != 2)
		{
			alertManager.addMsg (msg);
			if(outfitInlayResult ==1)
			{
				if(readBuffer.getBoolean ())
				{
					setLoadingState (LOADINGBACK);
					loadBackState = 0;
					hole [GameScreen.xiangqianStoneIndex].equiped = true;
					readHoleInfo (hole [GameScreen.xiangqianStoneIndex]);
					// The icon is requested only when it is not already cached under its id
					// string. holeSkillIconId is updated only in that case.
					if(!iconHash.containsKey (String.valueOf (hole [GameScreen.xiangqianStoneIndex].imgIconId)))
					{
						getOneGoodIcon ((byte)5, hole [GameScreen.xiangqianStoneIndex].imgIconId);
						screen.holeSkillIconId  [GameScreen.xiangqianStoneIndex] = hole [GameScreen.xiangqianStoneIndex].imgIconId;
					}
				}else
				{
					hole [GameScreen.xiangqianStoneIndex].equiped = false;
					// On failure the hole is marked empty, and the whole inlay view is requested
					// again.
					send_SHIPIN_XIANGQIAN_CHAKAN((byte)GameScreen.xiangqianIndex);
				}
			}
		} else
		{
			alertManager.addNomalAlert (msg, 584);
		}
	}

	public byte xiangqianType;
	public byte xiangQianHoles;
	public Hole [] stone;

	private void process_ROLE_PET_SHOW_SKILL_LIST ()
	{
		petSkill_size = readBuffer.getByte ();
		if (petSkill_size > 0)
		{
			setLoadingState (LOADINGBACK);
			petSkill_Id = new int [petSkill_size];
			petSkill_iconId = new short [petSkill_size];
			petSkill_name = new String [petSkill_size];
			petSkill_level = new String [petSkill_size];
			for (int i = 0; i < petSkill_size; i++)
			{
				petSkill_iconId [i] = readBuffer.getShort ();
				petSkill_Id [i] = readBuffer.getInt ();
				String name = readBuffer.getString ();
				byte tempClip = readBuffer.getByte ();
				// tempClip indexes screen.skillActionType directly, so the server must send an
				// index within that array.
				petSkill_name [i] = name + "[" + screen.skillActionType [tempClip] + "]";
				// The level is shown as "current/max". For example, bytes 3 and 10 give "3/10".
				petSkill_level [i] = readBuffer.getByte () + "" + "/" + readBuffer.getByte ();
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg ("您的宠物没有学习技能");
		}

	}

	private void process_SHIPINXIANGQIAN_CHAKAN ()
	{
		xiangqianType = readBuffer.getByte ();
		if (readBuffer.getBoolean ())
		{
			setLoadingState (LOADINGBACK);
			xiangQianHoles = readBuffer.getByte ();
			boolean isHasStone = false;
			if (xiangQianHoles != 0)
			{
				// hole must already hold at least xiangQianHoles entries. This method fills
				// entries in that array but never allocates it.
				for (byte u = 0 ; u < xiangQianHoles ; u ++)
				{
					hole [u].existHole = true;
					hole [u].equiped = readBuffer.getByte () == 1;
					if (hole [u].equiped)
					{
						readHoleInfo (hole [u]);
					} else
						isHasStone = true;
				}
				// The candidate stone list follows only when at least one hole is empty. Otherwise
				// the stream ends after the holes.
				if (isHasStone)
				{
					byte inLayNum = readBuffer.getByte ();
					stone = new Hole [inLayNum];
					for (byte u = 0 ; u < inLayNum ; u ++)
					{
						stone [u] = new Hole ();
						stone [u].gridIndex = readBuffer.getByte ();
						stone [u].imgIconId = readBuffer.getShort ();
						stone [u].name = readBuffer.getString ();
						stone [u].equipedScore = readBuffer.getInt ();
						stone [u].texiaoLen = readBuffer.getByte ();
						if (stone [u].texiaoLen > 0)
						{
							stone [u].texiaoName = new String [stone [u].texiaoLen];
							for (byte k = 0 ; k < stone [u].texiaoLen ; k ++)
							{
								stone [u].texiaoName [k] = readBuffer.getString ();
							}
						}
					}
				}
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg (readBuffer.getString ());
		}
	}

	private void process_UNBIND_GOODSITEM_Message ()
	{
		setLoadingState (NOLOADING);
		alertManager.addMsg (readBuffer.getString ());
	}

	private void process_UPDATE_GEARSCORESUM ()
	{
		byte upDateSize = readBuffer.getByte ();
		byte bagType ;
		int itemId;
		for (byte u = 0 ; u < upDateSize ; u ++)
		{
			bagType = readBuffer.getByte ();
			// The slot index is sent as a single byte and then widened to an int.
			itemId = readBuffer.getByte ();
			int iGearScore = readBuffer.getInt ();
			byte colorLevel = readBuffer.getByte ();
			// Type 1 means worn outfits, and type 0 means the bag. Records with any other type are
			// still fully read but ignored. Empty slots are skipped as well.
			if (bagType == 1)
			{
				if (user.outFitOn [itemId] != null)
				{
					user.outFitOn[itemId].setGearScore(iGearScore);
					user.outFitOn[itemId].setColor(colorLevel);
				}
			} else if (bagType == 0)
			{
				if (pack.outFitBagBlock [itemId] != null)
				{
					pack.outFitBagBlock[itemId].setGearScore(iGearScore);
					pack.outFitBagBlock[itemId].setColor(colorLevel);
				}
			}
		}
		// The total score comes after all records, so it must be read last.
		user.gearScoreSum = readBuffer.getInt ();
	}

	int [] moneyUserGot;
	private void process_guide_info_message ()
	{
		setLoadingState (NOLOADING);
		if(readBuffer.getBoolean ())
		{
			guideManager = new GuideManager (this);
			guideManager.read (readBuffer);
		}
	}
	private void process_luxuryEffectSwitch ()
	{
		setLoadingState (LOADINGBACK);
		luxuryEffectSwitch = readBuffer.getByte ();
		// The switch byte comes before the effect id. This is a process-wide default shared
		// through Defaults.
		Defaults.commonEffectId = readBuffer.getInt ();
	}


	public Hole [] hole;
	byte activityType;
	String [][] activityDes;
	int [][] activityIdList;
	byte [][] activityOpen;
	private void readActivityOneDay (byte writeindex ,String[][] contentDes, byte activityLen ,byte [] activityOpenLen)
	{
		for(byte u = 0 ; u < activityLen ;u ++ )
		{
			// The caller must have sized activityIdList, activityDes and activityOpen for
			// writeindex. Each row also needs at least activityLen columns.
			activityIdList [writeindex] [u] = readBuffer.getInt ();
			contentDes [u] [0] = readBuffer.getString ();
			contentDes [u] [1] = readBuffer.getString ();
			contentDes [u] [2] = String.valueOf (readBuffer.getShort ());
			activityDes [writeindex] [u] = readBuffer.getString ();

			activityOpenLen [u] = readBuffer.getByte ();
			// The extra open-state byte exists on the wire only for activity type 0. For other
			// types, reading it would desynchronize the stream.
			if(activityType ==0)
			{
				activityOpen [writeindex] [u] = readBuffer.getByte ();
			}
		}
	}

	private EffectData readBuffEffectData()
	{
		EffectData obj = new EffectData ();
		// If effectSize is 0 or less, a fresh EffectData is returned without init.
		byte effectSize = readBuffer.getByte ();
		for(int i = 0; i < effectSize; i++)
		{
			// Every effect is still parsed so that the buffer position stays correct.
			if(i==0)
			{
				obj.init (readBuffer);
			}else
			{
				// only the first effect is kept, the others are read and dropped
				EffectData objTemp = new EffectData ();
				objTemp.init (readBuffer);
			}
		}
		return obj;
	}

	private byte [] readCommCmdList()
	{
		byte cmdList [];
		byte cmdLen = readBuffer.getByte ();
		// A negative length byte makes this allocation throw.
		cmdList = new byte [cmdLen];
		for (byte u = 0 ; u < cmdLen ; u ++)
		{
			cmdList [u] = readBuffer.getByte ();
		}
		return cmdList;
	}
	private CommTitleMenu readCommTitleMenu ()
	{
		// The field order must match the sender: title, buttons, loadState, left, right, cmd,
		// command list, timeOn.
		String titleKeyNames = readBuffer.getString ();
		byte buttonSize = readBuffer.getByte ();
		String [] keyNames = new String [buttonSize];
		for (byte u = 0 ; u < buttonSize ; u ++)
		{
			keyNames [u] = readBuffer.getString ();
		}
		CommTitleMenu commTitleMenu = new CommTitleMenu (titleKeyNames, this,
				keyNames);
		commTitleMenu.loadState = readBuffer.getByte ();
		commTitleMenu.left = readBuffer.getString ();
		// An empty label is stored as null, so checks on left or right test for null instead of an
		// empty string.
		commTitleMenu.left = UtilString.empty (commTitleMenu.left) ? null : commTitleMenu.left;
		commTitleMenu.right = readBuffer.getString ();
		commTitleMenu.right = UtilString.empty (commTitleMenu.right) ? null : commTitleMenu.right;
		commTitleMenu.cmd = readBuffer.getShort ();
		commTitleMenu.cmdlist = readCommCmdList ();
		commTitleMenu.timeOn = readBuffer.getInt ();
		return commTitleMenu;
	}

	private void readCommonInfo4Outfit (IoBuffer buffer,byte currentOutfit)
	{
		byte itemSize = buffer.getByte ();
		if(itemSize > 0)
		{
			for(byte u = 0 ;u < itemSize ; u ++)
			{
				String goodsName = buffer.getString ();
				byte colorLevel = buffer.getByte ();
				addGoodsVector (currentOutfit, (short) -1, goodsName,colorLevel,null, null);
			}
		}
	}

	public String [][] elementInfo;
	public int [][] elementInfoColor;
	private void readElmentAttr (IoBuffer buffer)
	{
		// One entry is read for every element type in Constants. The buffer must send exactly that
		// many entries.
		byte [] infoProperty = new byte [Constants.ELEMENT_PROPERTY_TYPE.length] ;
		elementInfo = new String [infoProperty.length] [2];
		elementInfoColor = new int [infoProperty.length] [2];
		byte job = screen.gameworld_user.job;
		// Column 1 of the job's row gives the index that is highlighted with colour 1. Every other
		// row uses colour 0 for its name. Values always use colour 1.
		byte maxAttack = Constants.OCCUPTION_PROPERTY_RELATIONS[job][1];
		for(byte u = 0 ; u<infoProperty.length ; u ++ )
		{
			infoProperty [u] = buffer.getByte ();
			elementInfo[u][1] =  "："+buffer.getString();
			// The type index comes from the buffer, not from u. That means the display order
			// follows the server.
			elementInfo[u][0] = Constants.ELEMENT_PROPERTY_TYPE[infoProperty[u]];

			if (u ==maxAttack)
			{
				elementInfoColor [u] [0] = Defaults.StringFightAtrrbuiteColor [1];
			}else
				elementInfoColor [u] [0] = Defaults.StringFightAtrrbuiteColor [0];
			elementInfoColor [u] [1] = Defaults.StringFightAtrrbuiteColor [1];
		}
	}
	private void readHoleInfo (Hole holeInfo)
	{
		// The current stone comes first, then the equipped stone, then cost, rate and materials.
		// This same layout is shared by the inlay result and the hole list.
		holeInfo.imgIconId = readBuffer.getShort ();
		holeInfo.name = readBuffer.getString ();
		holeInfo.score = readBuffer.getInt ();
		holeInfo.texiaoLen = readBuffer.getByte ();
		if (holeInfo.texiaoLen > 0)
		{
			holeInfo.texiaoName = new String [holeInfo.texiaoLen];
			for (byte k = 0 ; k < holeInfo.texiaoLen ; k ++)
			{
				holeInfo.texiaoName [k] = readBuffer.getString ();
			}
		}
		holeInfo.equipedIconId = readBuffer.getShort ();
		holeInfo.equipedName = readBuffer.getString ();
		holeInfo.equipedScore = readBuffer.getInt ();
		holeInfo.equipedTexiaoLen = readBuffer.getByte ();
		if (holeInfo.equipedTexiaoLen > 0)
		{
			holeInfo.equipedTexiaoName = new String [holeInfo.equipedTexiaoLen];
			for (byte k = 0 ; k < holeInfo.equipedTexiaoLen ; k ++)
			{
				holeInfo.equipedTexiaoName [k] = readBuffer.getString ();
			}
		}
		holeInfo.money = readBuffer.getInt ();
		holeInfo.rate = readBuffer.getByte ();
		holeInfo.materialNum = readBuffer.getByte ();
		// The array is allocated even when the count is 0. A negative count would throw.
		holeInfo.material = new String [holeInfo.materialNum];
		for (int i=0;i<holeInfo.materialNum;i++)
		{
			holeInfo.material[i] = readBuffer.getString ();
		}
	}

	public String [] petSkill_level;
	public int [] petSkill_Id;
	public short [] petSkill_iconId;
	public String [] petSkill_name;
	public byte petSkill_size;

	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;
	public byte gangBattleListNum;
	public int [] gangBattleId;
	public int [] gangAttackId;
	public int [] gangDefenceId;
	public String [] gangAttackName;
	public String [] gangDefenceName;
	public byte [] gangAttackSupportNum;
	public byte [] gangDefenceSupportNum;
	public short pageCounts;
	public short curPageNum;
	public String [] gangBattleTime;
	private String [] battleInfoName;
	private short [] selfResult;
	private short [] enemyResult;
	private void readGangStationBatileResult (IoBuffer buffer)
	{
		byte size = buffer.getByte ();
		// When size is 0 or less, the previous result arrays are left unchanged.
		if (size > 0)
		{
			battleInfoName = new String [size];
			selfResult = new short [size];
			enemyResult = new short [size];
			for (byte index = 0; index < size; index++)
			{
				battleInfoName [index] = buffer.getString ();
				selfResult [index] = buffer.getShort ();
				enemyResult [index] = buffer.getShort ();
			}
		}
	}
	private void readGangStationBattleList (IoBuffer buffer)
	{
		pageCounts = buffer.getShort ();
		curPageNum = buffer.getShort ();
		byte size = buffer.getByte ();
		// The count is stored even when it is 0. The lists themselves are replaced only when size
		// is positive, so readers should bound loops by gangBattleListNum.
		gangBattleListNum = size;
		if (size > 0)
		{
			gangBattleId = new int [size];
			gangAttackId = new int [size];
			gangDefenceId = new int [size];
			gangAttackName = new String [size];
			gangDefenceName = new String [size];
			gangAttackSupportNum = new byte [size];
			gangDefenceSupportNum = new byte [size];
			gangBattleTime = new String [size];
			for (byte index = 0; index < size; index++)
			{
				gangBattleId [index] = buffer.getInt ();
				gangAttackId [index] = buffer.getInt ();
				gangAttackName [index] = buffer.getString ();
				gangAttackSupportNum [index] = buffer.getByte ();
				gangDefenceId [index] = buffer.getInt ();
				gangDefenceName [index] = buffer.getString ();
				gangDefenceSupportNum [index] = buffer.getByte ();
				gangBattleTime [index] = buffer.getString ();
			}
		}
	}

	private void readGetRoleGoodAlert ()
	{
		String goodName = readBuffer.getString ();
		short goodNum = readBuffer.getShort ();
		byte goodColor = readBuffer.getByte ();
		// The grade is offset into the colour codes used by the tag. For example, grade 2 becomes
		// 19, and the text is wrapped as <#|c=19|a=|$>name</#>.
		int color = goodColor + 0x11;
		alertManager.addTagMsg ("获得 " + "<#|c=" + color + "|a=|$>" +goodName + "</#>"
						+ " x " + goodNum);
	}
}
