package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Client-side game state: quick-slot skills with their cooldowns, the user's attribute table, NPC
 * lists and the packets sent to the server.
 */
public class GameWorld {
	//current state
	public static byte ONLOADING = 1;
	
	//common cooldown after skill use
	public static int commonalityCD =  1500;
	
	// skill mgr
	public RoleQuickUse normalAttack ;
	
	private static byte[][] SPRITE_PROP_UPDATE_LIST;// [propIndex, diffType, valueType]
	public final String[] atrrbuiteStringFightName;
	public String[][] StringFightAtrrbuite;
	public int[][] StringFightAtrrbuiteColor;
	//alert flags of the quick slots, one bit per slot
	private short userQuickAlertFlog;
	private short sendX;
	private short sendY;
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	 
	public Hashtable grupCD ;
	public QuickAction[] quickUse1 = new QuickAction[21];
	public Hashtable teamList ;
	 
	 
	Vector formMessage;
	Vector formMessageId;
	Vector npcListInScene;
	TcpNetwork network;
	public IoBuffer sendBuffer;
	public IoBuffer readBuffer;
	 
	 
	private void readUserAtrrbuiteList(GUser user) {
		int i = 0;
		int j = -1;
		// Each entry is [propIndex, diffType, valueType], and the fields are read in table order,
		// so the table must match the server's field order exactly or every later field is
		// misread.
		for (byte[] t : SPRITE_PROP_UPDATE_LIST) {
			// valueType 0 reads a byte, 1 a short, anything else an int.
			if (t[2] == 0)
				i = readBuffer.getByte();
			else if (t[2] == 1)
				i = readBuffer.getShort();
			else
				i = readBuffer.getInt();
			user.atrribuiteHash1[t[0]] = i;
			// diffType 1 reads a short diff and diffType 2 a byte diff shifted down by 1 (a byte 0
			// gives -1). Any other diffType reuses the previous entry's diff, or -1 for the first
			// entry.
			if (t[1] == 1) {
				j = readBuffer.getShort();
			} else if (t[1] == 2) {
				j = readBuffer.getByte()-1;
			}
			user.atrribuiteHash2[t[0]] = (short) j;
		}
		// Indices 5 and 6 of the attribute table hold the max HP and max MP.
		user.setMaxHp(user.atrribuiteHash1[5]);
		user.setMaxMp(user.atrribuiteHash1[6]);
	}
	
	private void refreshPetSkill(PetSkill ps){
		ps.skillId = readBuffer.getInt();//技能Id
		ps.iconId = readBuffer.getShort();//技能图标Id
		ps.name = readBuffer.getString();//技能名称
		ps.isPassive = readBuffer.getByte();//是否被动
		ps.curLevel = readBuffer.getByte();//技能当前级别
		ps.maxLevel = readBuffer.getByte();//技能最大级别
		ps.skillResult = readBuffer.getString();//技能效果
		// The upgrade cost fields are static, so the last pet skill read sets them for all pet
		// skills. Type 1 reads a material string and any other type reads a money amount; the
		// other field keeps its old value.
		PetSkill.upgradeNeedType = readBuffer.getByte();// 1以材料形式 其他以金钱形式
		if(PetSkill.upgradeNeedType == 1){
			PetSkill.upgradeStr = readBuffer.getString();//消耗的材料
		}else{
			PetSkill.money = readBuffer.getInt();//升级所需金钱
		}
		ps.experience = readBuffer.getShort();//升级所需熟练度
	}
	
	private void resetAlertFlag() {
		userQuickAlertFlog = 0;
	}
	
	private void resetSkillCD(short[] sarray, byte type,short  MiscSkill_ID) {
		for (byte i = 0; i < quickUse1.length; i++) {
			// A nonzero testQuickAction result means the slot is not a skill, so it is skipped
			// before the cast to RoleQuickUse.
			if(testQuickAction(quickUse1[i])!=0)continue;
			RoleQuickUse src = ((RoleQuickUse) quickUse1[i]);
			// The skill that triggered the reset never resets itself.
			if(MiscSkill_ID==src.QUICK_SKILL_MiscSkill_ID) continue;
			for (byte t = 0; t < sarray.length; t++) {
				// Type 0 matches the reset list against skill ids, and any other type matches it
				// against self_type and also clears the active state.
				if (type == 0) {
					if(src.QUICK_SKILL_MiscSkill_ID == sarray[t])
					src.QUICK_SKILL_CDTIME = src.QUICK_SKILL_CD;
				}
				else{
					if(src.QUICK_SKILL_self_type == sarray[t]){
						src.QUICK_SKILL_CDTIME = src.QUICK_SKILL_CD;
						src.QUICK_SKILL_ACTIVE = 0;
					}
				}
			}
		}
	}
	 
	/**
	 * This is the per-slot test form of resetSkillCD. It tells whether slot t would be reset and
	 * changes nothing. The caller must have checked beforehand that the slot holds a RoleQuickUse.
	 */
	private boolean resetSkillCDTest(short[] sarray, byte type,short MiscSkill_ID, byte t) {
			RoleQuickUse src = ((RoleQuickUse) quickUse1[t]);
			if(MiscSkill_ID==src.QUICK_SKILL_MiscSkill_ID) return false;
			for (byte i = 0; i < sarray.length; i++) {
				if (type == 0) {
					if(src.QUICK_SKILL_MiscSkill_ID == sarray[i])
					return true;
				}
				else{
					if(src.QUICK_SKILL_self_type == sarray[i]){
						return true;
					}
				}
			}
		return false;
	}
	
	class NpcList {
		int NpcListId;
		String NpcListNameInMap;
		short NpcListXInMap;
		short NpcListYInMap;
		byte NpcListFlag;
		String NpcListFunctionName;
	}
	

	private boolean sendAttackLeadMessage(short skillId){
		 setServerControl(false); 
		 sendBuffer.clearSend();
		 sendBuffer.putByte((byte) 0);
		 sendBuffer.putByte(user.actionId);
		 sendBuffer.putByte(user.dir);
		 sendBuffer.putShort(skillId);
		 return   network.SendData(143, sendBuffer.toBuffer());
	 }
	
	/**
	 * 攻击
	 * 
	 * @param quick
	 *            快捷下标
	 * @param id
	 *            精灵id
	 * @param type
	 *            精灵类型
	 * @return
	 */
	private boolean sendAttackMessage(int quick, int id, byte type) {
		int i ;
		setServerControl(false); 
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putByte(type);
		GBaseSprite gs = scene.getSpriteFromHash(id, type);
		if (gs != null) {
			sendBuffer.putShort(gs.mapX);
			sendBuffer.putShort(gs.mapY);
		} else {
			// A target that is not found in the scene is sent with the position 0,0.
			sendBuffer.putShort((short) 0);
			sendBuffer.putShort((short) 0);
		}
		sendBuffer.putByte((byte) 1);
		sendBuffer.putByte(user.actionId);
		sendBuffer.putByte(user.dir);
		// A quick index of -1 means a normal attack aimed from the user's own position. Skill
		// slots send the stored target point in sendX and sendY instead.
		if (quick == -1) {
			sendBuffer.putShort((short) normalAttack.QUICK_SKILL_ID);
			sendBuffer.putShort(user.mapX);
			sendBuffer.putShort(user.mapY);
		} else {
			sendBuffer.putShort((short) quickUse1[quick].QUICK_SKILL_ID);
			sendBuffer.putShort(sendX);
			sendBuffer.putShort(sendY);
		}
		// From TimeState 8 up the speed byte is sent as -1 (0xff) in place of the user's speed.
		if (GDataManager.TimeState >= 8) {
			i = (byte) -1;
		} else {
			i = (int) (user.speed & 0xff);
		}

		sendBuffer.putByte((byte) i);
		return network.SendData(136,
				sendBuffer.toBuffer());
	}

	private boolean sendCaiJiMessage(byte type) {
		sendBuffer.clearSend();
		sendBuffer.putByte(scene.choicedSpriteType);
		sendBuffer.putInt(scene.choicedSpriteId);
		sendBuffer.putByte(type);
		return (network.SendData(322,sendBuffer.toBuffer()));
	}

	private boolean sendFRechargeMsg() {
		sendBuffer.clearSend();
		return network.SendData(734, sendBuffer.toBuffer());
	}
	
	/**
	 * 发送公共消息
	 * 
	 * @return
	 */
	private boolean sendFormMessage() {
		// The two vectors are parallel queues and must be popped together. The id entry holds
		// [messageId, showLoading]. This throws if the queue is empty.
		int[] ibs = (int[]) formMessageId.elementAt(0);
		byte[] bs = (byte[]) formMessage.elementAt(0);
		formMessageId.removeElementAt(0);
		formMessage.removeElementAt(0);
		if (ibs[1] == 1) {
			setLoadingState(ONLOADING);
		}
		return network.SendData(ibs[0], bs);
	}
	
	private void setAlertFlogOfQuick(byte index, boolean alert) {
		// One bit per quick slot, kept in a short, so at most 16 slots can have a flag, although
		// there are 21 slots.
		userQuickAlertFlog  = (short) (Util.setFlagAt(userQuickAlertFlog & 0xffff, index, alert)&0xffff);
	}
	 
	private void setCDAfterNormalAttackUse() {
		clearSkillLead();
		normalAttack.QUICK_SKILL_CDTIME=0;
		normalAttack.QUICK_SKILL_CD = normalAttack.QUICK_SKILL_CDFINAL;
	}
	
	/**
	 * 技能使用时设置技能使用后的CD时间，以及快捷按钮的信息
	 * 
	 * @param index
	 */
	private void setCDAfterSkillUse(byte index) { 
		int i, j ,t;QuickAction qa;
		if(testQuickAction(quickUse1[index])!=0)
			 return;
		clearSkillLead();
		RoleQuickUse src = (RoleQuickUse) quickUse1[index];
		// Using a type 2 slot puts only the normal attack on a fixed 2000 cooldown.
		if(src.type==2){
			normalAttack.QUICK_SKILL_CDTIME=0;
			normalAttack.QUICK_SKILL_CD =2000;
		}
		else {
			src.QUICK_SKILL_CDTIME = 0;
			// A skill with no cooldown of its own takes the common cooldown if it shares it, and
			// otherwise keeps its current CD.
			if (src.QUICK_SKILL_CDFINAL <= 0) {
				if (src.QUICK_SKILL_BOOLEAN_COMMCD == 0) {
				} else{
					src.QUICK_SKILL_CD = commonalityCD;
				}
					
			} else {
				src.QUICK_SKILL_CD = src.QUICK_SKILL_CDFINAL;
			}

		}
		// Propagate the cooldown to every other skill slot. Slots reset by the source skill's
		// reset list, and slots of type 2 or higher except type 5, are left alone.
		for (i = 0; i < quickUse1.length; i++) {
			if(testQuickAction(quickUse1[i])!=0)
				 continue;
			j = index;
			t = i;
			qa = quickUse1[t];
			RoleQuickUse mru = (RoleQuickUse)qa;
			if((src.QUICK_SKILL_RestCD == 1 && resetSkillCDTest(src.QUICK_SKILL_RestCD_List, src.QUICK_SKILL_RestCD_Type,src.QUICK_SKILL_MiscSkill_ID, (byte)t))
					|| (mru.type>=2 && mru.type!=5))
				continue;
			// Another slot holding the same skill id and type shares the cooldown just set on the
			// used slot, and is checked before the used slot itself is skipped.
			if (mru.QUICK_SKILL_ID == src.QUICK_SKILL_ID && mru.type == src.type) {
				mru.QUICK_SKILL_CDTIME = 0;
				mru.QUICK_SKILL_CD = src.QUICK_SKILL_CD;
				setSkillActive((byte) t);
				continue;
			}
			if (j == t) {
				continue;
			}
			if (src.QUICK_SKILL_BOOLEAN_COMMCD== 0) {
				if (mru.QUICK_SKILL_CDTIME >= mru.QUICK_SKILL_CD) {
					if (mru.QUICK_SKILL_GRUPCDID != -1
							&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
						mru.QUICK_SKILL_CD = getGrupCD(src.QUICK_SKILL_GRUPCDID);
						mru.QUICK_SKILL_CDTIME = 0;
						setSkillActive((byte) t);
					}
				} else {
					if (mru.QUICK_SKILL_GRUPCDID != -1
							&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
						int cd = getGrupCD(src.QUICK_SKILL_GRUPCDID);
						if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < cd) {
							mru.QUICK_SKILL_CD = cd;
							mru.QUICK_SKILL_CDTIME = 0;
							setSkillActive((byte) t);
						}
					}
				}
			} else {
				if (mru.QUICK_SKILL_CDTIME >= mru.QUICK_SKILL_CD) {
					if (mru.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
						if (mru.QUICK_SKILL_GRUPCDID != -1) {
							if (src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
								// The effective wait is the larger of the common cooldown and the
								// group cooldown; with 1500 and a group of 3000 the slot waits
								// 3000. The local name shadows the static field, so the field is
								// read through this.
								int commonalityCD = this.commonalityCD > getGrupCD(src.QUICK_SKILL_GRUPCDID)?this.commonalityCD:getGrupCD(src.QUICK_SKILL_GRUPCDID);
								// A slot is only pushed back when its remaining time (CD - CDTIME)
								// is shorter than the new wait, so a longer running cooldown is
								// never cut short.
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <commonalityCD) {
									mru.QUICK_SKILL_CD =commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							} else {
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <this.commonalityCD) {
									mru.QUICK_SKILL_CD =this.commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							}
						} else {
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < this.commonalityCD) {
								// With the common cooldown set to 0, 1500 is used here, but the
								// guard above is then never true, since CD - CDTIME is not
								// negative in this branch.
								mru.QUICK_SKILL_CD = this.commonalityCD==0?(int)1500:this.commonalityCD;
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					} else {
						if (mru.QUICK_SKILL_GRUPCDID != -1
								&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
							mru.QUICK_SKILL_CD = getGrupCD(src.QUICK_SKILL_GRUPCDID);
							mru.QUICK_SKILL_CDTIME = 0;
							setSkillActive((byte) t);
						}
					}

				} else {
					if (mru.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
						if (mru.QUICK_SKILL_GRUPCDID != -1) {
							if (src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
								int commonalityCD = this.commonalityCD > getGrupCD(src.QUICK_SKILL_GRUPCDID)?this.commonalityCD:getGrupCD(src.QUICK_SKILL_GRUPCDID);
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <commonalityCD) {
									mru.QUICK_SKILL_CD =commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							} else {
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <this.commonalityCD) {
									mru.QUICK_SKILL_CD =this.commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							}
						} else {
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < this.commonalityCD) {
								mru.QUICK_SKILL_CD = this.commonalityCD; 
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					} else {
						if (mru.QUICK_SKILL_GRUPCDID != -1
								&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
							int cd = getGrupCD(src.QUICK_SKILL_GRUPCDID);
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < cd) {
								mru.QUICK_SKILL_CD = cd;
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 技能对周围精灵的影响
	 * 
	 * @param type
	 *            目标类型
	 * @param sr
	 *            作用半径
	 * @param center
	 *            大于0时以自己为中心
	 * @param target
	 *            目标精灵
	 * @param redwh
	 *            收集受影响精灵的效果数据
	 * @param isAutoHit
	 *            为0时不包括目标精灵本身
	 */
	private void setEffectSprites(byte type, short sr, int center,
			GBaseSprite target, RoleSkillEffectData redwh,byte isAutoHit) {
		Enumeration enumeration = scene.users.elements();
		GSprite temp1 = null;
		while (enumeration.hasMoreElements()) {
			temp1 = (GSprite) enumeration.nextElement();
			// Users are filtered by visibility first. The target is included only when isAutoHit
			// is nonzero, and a positive center measures the range from the user within
			// Defaults.CANVAS_HH in place of sr.
			if ((temp1 != target || (isAutoHit!=0)) && temp1.visibleReady) {
				if ((center > 0 && Util.testInterRound(temp1.mapX, temp1.mapY,
						user.mapX, user.mapY, Defaults.CANVAS_HH))
						|| ((center <= 0) && Util.testInterRound(temp1.mapX,
								temp1.mapY, target.mapX, target.mapY, sr))) {
					// Type 4 takes team members, 1 takes users with canHit 0, 2 takes those with
					// canHit 1, and 3 takes every user in range.
					if (type == 4) {
						if (this.teamList.containsKey(temp1.id))
							redwh.target.addElement(temp1);
					} else {
						if (type == 1) {
							if (temp1.canHit==0)
								redwh.target.addElement(temp1);
						} else {
							if (type == 2) {
								if (temp1.canHit==1)
									redwh.target.addElement(temp1);
							} else {
								if (type == 3)
									redwh.target.addElement(temp1);
							}
						}
					}
				}
			}
		}

		enumeration = scene.npcs.elements();
		while (enumeration.hasMoreElements()) {
			temp1 = (GSprite) enumeration.nextElement();
			if (temp1 != target) {
				// visibility is only checked when the area is centred on the target
				if ((center > 0 && Util.testInterRound(temp1.mapX, temp1.mapY,
						user.mapX, user.mapY, Defaults.CANVAS_HH))
						|| ((center <= 0) && Util.testInterRound(temp1.mapX,
								temp1.mapY, target.mapX, target.mapY, sr) && temp1.visibleReady)) {
					// NPCs are only collected by type 2 (canHit 1) or 3 (all). The target NPC is
					// always excluded.
					if (type == 2) {
						if (temp1.canHit==1)
							redwh.target.addElement(temp1);
					} else {
						if (type == 3)
							redwh.target.addElement(temp1);
					}
				}
			}
		}

	}
	
	/**
	 * 格式化战斗属性包括左边的string和数值和右边的string和数值
	 * 
	 * @param i
	 *            表格id
	 * @param index
	 *            人物属性下标id
	 */
	private void setFightAttrbuite(int i, int index) {
		// Rows 5 and up show only the value and color it by the sign of the diff. Lower rows also
		// append the diff as "(+x)" or "(-x)".
		if (i >= 5) {
			StringFightAtrrbuite[i][0] = atrrbuiteStringFightName[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][1] = "：" + UtilString.getPercentageString(user.atrribuiteHash1[index], ClientConstants.SPRITE_PROP_VALUETYPE[index][0], ClientConstants.SPRITE_PROP_VALUETYPE[index][1]);
			if (user.atrribuiteHash2[index] < 0) {
				StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[2];
			} else {
				if (user.atrribuiteHash2[index] > 0) {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];
				} else {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[3];
				}
			}
		} else {
			StringFightAtrrbuite[i][0] = atrrbuiteStringFightName[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][1] = "：" + UtilString.getPercentageString(user.atrribuiteHash1[index], ClientConstants.SPRITE_PROP_VALUETYPE[index][0], ClientConstants.SPRITE_PROP_VALUETYPE[index][1]);
			StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[0];
			if (user.atrribuiteHash2[index] < 0) {
				StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[2];
				StringFightAtrrbuite[i][1] +=
						"("
								+ (user.atrribuiteHash2[index] > 0 ? "+" : "-")
								+ UtilString.getPercentageString(
										user.atrribuiteHash2[index],
										ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
										ClientConstants.SPRITE_PROP_VALUETYPE[index][1])
								+ ")";
			} else {
				if (user.atrribuiteHash2[index] > 0) {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];

					StringFightAtrrbuite[i][1] +=
							"("
									+ (user.atrribuiteHash2[index] > 0 ? "+" : "-")
									+ UtilString.getPercentageString(
											user.atrribuiteHash2[index],
											ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
											ClientConstants.SPRITE_PROP_VALUETYPE[index][1])
									+ ")";

				} else {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[3];
				}
			}
		}
	}

	private void setGrupCD(int GrupId, int va) {
		// The first value stored for a group wins, and later calls never overwrite it. Keys and
		// values are stored as strings.
		if (!grupCD.containsKey(String.valueOf(GrupId))) {
			grupCD.put(String.valueOf(GrupId), String.valueOf(va));
		}
	}
	
	
	/***
	 * 设置NPC的功能图标类型
	 * 
	 * @param id
	 *            NPC的id
	 * @param value
	 *            功能标记
	 */
	private final void setNPCFunctionFlag(int id, byte[] value) {
		if (id != -1) {
			String idS = String.valueOf(id);
			GNPC tn = (GNPC) scene.npcs.get(idS);
			if(tn == null){
				GOuterSprite outer = (GOuterSprite) scene.outerNpcs.get(idS);
				if(outer!=null){
					outer.setFlag(value);
				}
			}else{
				tn.setFlag(value);
			}
			
			NpcList npcList = null;
			for (byte is = 0; is < npcListInScene.size(); is++) {
				Object npcValue = npcListInScene.elementAt(is);
				NpcList npcList_eval = ((NpcList) npcValue);
				if (npcList_eval.NpcListId == id) {
					npcList = npcList_eval;
					break;
				}
			}
			if (npcList != null) {
				if (value != null) {
					for (byte i = 0; i < value.length; i++) {
						if (value[i] >= 0 && value[i] < ClientConstants.NPC_FLAG_NAMES.length) {
							String NPCTypeName = ClientConstants
									.getNPCShortName(value[i]);
							// When several flags have short names, the last one becomes the
							// displayed function name.
							if (!NPCTypeName.equals("")) {
								npcList.NpcListFunctionName = "["
										+ NPCTypeName + "]";
							}
						}
						if(value[i]==45)
							npcList.NpcListFlag = (byte)5;
					}
					// This overwrites any flag of 5 set for value 45 in the loop above. The final
					// flag is value[0] when it is 2 or less, and -1 otherwise. An empty non-null
					// array throws here.
					npcList.NpcListFlag = -1;
					if (value[0] <= 2) {
						npcList.NpcListFlag = value[0];
					} 
				} else {
					npcList.NpcListFlag = -1;
					npcList.NpcListFunctionName = "";
				}
			}
		}
	}

	private void setSkillActive(byte index) {
		if(testQuickAction(quickUse1[index])!=0)
			return;
		RoleQuickUse quickUse = (RoleQuickUse) quickUse1[index];
		// An active state of 3 marks a slot that is cooling down, and 0 a slot that is ready.
		if (quickUse.QUICK_SKILL_CD > 0)
			quickUse.QUICK_SKILL_ACTIVE = 3;
		else
			quickUse.QUICK_SKILL_ACTIVE = 0;
	}
}
