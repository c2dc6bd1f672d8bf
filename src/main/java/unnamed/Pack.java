/*
 * Keeps a role's inventory as fixed-size slot arrays, one per goods category (type codes 0
 * outfits, 1 drugs, 2 materials, 3 quest goods, 4 misc, 5 fate items), plus a nested Package for
 * pet outfits addressed as type 6, and a list of skill slots. Callers place and remove goods by
 * category code and slot index, and each placing or removal adjusts that category's occupied
 * count. getGoodsIcon and getTradeGoods size their result arrays from those counts. Lookups by id
 * scan a category's slots in order and skip empty ones. Capacity grows by copying into a larger
 * array, and release empties and drops the arrays.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;

public class Pack {

	public static short NOMALATTACKID = 0;
	/**
	 * Pack type code used by getGoods and getGoodsType; goods stored in this pack are addressed
	 * elsewhere by goods type 6, not by this value.
	 */
	public static final byte PACK_TYPE_PET_OUTFITS = 0;

	/**
	 * Starting slot capacity of the pet outfit Package.
	 */
	private static final byte MAX_PACK_TYPE_PET_OUTFITS = 20;
	
	/**
	 * Marks an empty skill slot; initSkill fills every slot with it, and addSkill, delSkill and
	 * getSkillNum treat it as free.
	 */
	public static final short NULLSKILL = -100;
	
	/**每种包的格子数*/
	byte maxOutfitNum = 60;//装备的最大数
	/**
	 * Each current count is meant to equal the number of non-null slots in its category; addGoods
	 * raises it, and the delete and set-count methods lower it when a slot is freed.
	 */
	byte currrentOutfitNum = 0;//装备当前数

	byte maxDrugNum = 12;//药品的最大数
	byte currrentDrugNum = 0;//药品当前数
	
	byte maxMaterialNum = 20;//材料的最大个数
	byte currrentMaterialNum = 0;//材料当前个数
	
	byte maxQuestNum = 20;//任务物品的最大个数
	byte currrentQuestNum = 0;//任务物品当前个数
	
	byte maxMiscNum = 20;//杂物的最大个数
	byte currrentMiscNum = 0;//杂物当前个数
	
	byte maxFateNum = 60;//宿世最大个数
	byte currentFateNum = 0;
	
	/**
	 * Field initializers run before the constructor body, so these arrays take the default
	 * capacities set above.
	 */
	public  RoleOutfit[] outFitBagBlock = new RoleOutfit[maxOutfitNum];
	public  RoleDrug[] drugBagBlock = new RoleDrug[maxDrugNum];
	/**
	 * Maps a drug id, written as a decimal string, to a count also held as a decimal string; it is
	 * filled only by setTotalDrugNum and does not follow drugBagBlock.
	 */
	public  Hashtable totalNumForDrug = new Hashtable();
	public  RoleFate[] fateBagBlock  = new RoleFate[maxFateNum];
	public  RoleMaterial[] materialBagBlock = new RoleMaterial[maxMaterialNum];
	public  RoleQuestGood[] questBagBlock = new RoleQuestGood[maxQuestNum];
	public  RoleMisc[] miscBagBlock = new RoleMisc[maxMiscNum];
	
	public  byte maxSkillNum = 25;
	public  byte oneLineNum = 6; //一行显示6个

	/**
	 * Index 0 is skipped by addSkill, delSkill and getSkillNum, so at most 24 skills are held;
	 * only initSkill writes slot 0.
	 */
	public  short[] skill = new short[maxSkillNum];
	public byte[] acttion;
	
	private Package packOfPetOutfits;
	/**
	 * The init calls clear arrays that the field initializers already created; the outfit array is
	 * not cleared here and starts all null as a new Java array.
	 */
	public Pack(){
		initBagDrug();
		initBagMaterial();
		initBagQuest();
		initSkill();
		initBagMisc();
		initBagFate();
		acttion = new byte[20];
		
		packOfPetOutfits = new Package(PACK_TYPE_PET_OUTFITS, MAX_PACK_TYPE_PET_OUTFITS);
	}

	// bag type 6 is the pet outfit pack
	public void addBagBlockNum(byte bagType, int num) {
		// Negative counts are ignored, and a zero count still builds a same-size copy. For a
		// category, the max grows by num and the old array is copied to the front of a new one, so
		// existing slot indices keep their items and the added slots at the end stay empty.
		// Example: a drug bag of 12 grown by 4 has 16 slots, with 0-11 unchanged and 12-15 empty.
		// Type codes without a branch change nothing.
		if (num < 0)	return;
		if (bagType == 0) {
			maxOutfitNum += num;
			RoleOutfit[] tempOutFitBagBlock = new RoleOutfit[maxOutfitNum];
			for (int i = 0; i < maxOutfitNum; i++) {
				tempOutFitBagBlock[i] = null;
			}
			System.arraycopy(outFitBagBlock, 0, tempOutFitBagBlock, 0, outFitBagBlock.length);
			outFitBagBlock = tempOutFitBagBlock;
		} else if (bagType == 1) {
			maxDrugNum += num;
			RoleDrug[] tempDrugBagBlock = new RoleDrug[maxDrugNum];
			for (int i = 0; i < maxDrugNum; i++) {
				tempDrugBagBlock[i] = null;
			}
			System.arraycopy(drugBagBlock, 0, tempDrugBagBlock, 0, drugBagBlock.length);
			drugBagBlock = tempDrugBagBlock;
		} else if (bagType == 2) {
			maxMaterialNum += num;
			RoleMaterial[] tempMaterialBagBlock = new RoleMaterial[maxMaterialNum];
			for (int i = 0; i < maxMaterialNum; i++) {
				tempMaterialBagBlock[i] = null;
			}
			System.arraycopy(materialBagBlock, 0, tempMaterialBagBlock, 0, materialBagBlock.length);
			materialBagBlock = tempMaterialBagBlock;
		} else if (bagType == 4) {
			maxMiscNum += num;
			RoleMisc[] tempMiscBagBlock = new RoleMisc[maxMiscNum];
			for (int i = 0; i < maxMiscNum; i++) {
				tempMiscBagBlock[i] = null;
			}
			System.arraycopy(miscBagBlock, 0, tempMiscBagBlock, 0, miscBagBlock.length);
			miscBagBlock = tempMiscBagBlock;
		} else if (bagType == 3) {
			maxQuestNum += num;
			RoleQuestGood[] tempQuestBagBlock = new RoleQuestGood[maxQuestNum];
			for (int i = 0; i < maxQuestNum; i++) {
				tempQuestBagBlock[i] = null;
			}
			System.arraycopy(questBagBlock, 0, tempQuestBagBlock, 0, questBagBlock.length);
			questBagBlock = tempQuestBagBlock;
		} else if (bagType == 5) {
			maxFateNum += num;
			RoleFate[] tempFateBagBlock = new RoleFate[maxFateNum];
			for (int i = 0; i < maxFateNum; i++) {
				tempFateBagBlock[i] = null;
			}
			System.arraycopy(fateBagBlock, 0, tempFateBagBlock, 0, fateBagBlock.length);
			fateBagBlock = tempFateBagBlock;
		} else if(bagType == 6){
			// The pet pack grows its own max and copies its slots the same way.
			packOfPetOutfits.addMaxBy(num);
		}
	}
	
	/**
	 * Routes by the goods' own type code, stores the item at slot newState and adds one to that
	 * category's count. The count rises even if the slot was already filled, so the target slot is
	 * expected to be empty; resetGoods replaces an item without counting. Type 6 goes to the
	 * Package, which counts only when the slot was empty.
	 */
	public void addGoods(RoleGoods bag, byte newState) {
		byte type = bag.getType();
		if (type == 0) {
			RoleOutfit outFit = (RoleOutfit) bag;
			outFitBagBlock[newState] = outFit;
			currrentOutfitNum++;
			return;
		}
		if (type == 1) {
			RoleDrug baseDrug = (RoleDrug) bag;
			drugBagBlock[newState] = baseDrug;
			currrentDrugNum++;
			return;
		}
		if (type == 2) {
			RoleMaterial baseMaterial = (RoleMaterial) bag;
			materialBagBlock[newState] = baseMaterial;
			currrentMaterialNum++;
			return;
		}
		if (type == 4) {
			RoleMisc baseMisc = (RoleMisc) bag;
			miscBagBlock[newState] = baseMisc;
			currrentMiscNum++;
			return;
		}
		if (type == 3) {
			RoleQuestGood questGood = (RoleQuestGood) bag;
			questBagBlock[newState] = questGood;
			currrentQuestNum++;
			return;
		}
		if (type == 5) {
			RoleFate fate = (RoleFate)bag;
			fateBagBlock[newState] = fate;
			currentFateNum+=1;
		}else if(type == 6){
			packOfPetOutfits.updateGoodsByPos(newState, bag);
		}
	}

	/**
	 * Scans from slot 1 and returns at once if the id is met before any empty slot; otherwise it
	 * writes the id into the first NULLSKILL slot. When all 24 usable slots are filled, nothing is
	 * stored.
	 */
	public void addSkill(short skill2) {
		for (byte m = 1; m < maxSkillNum; m++) {
			if (skill2 == skill[m])
				return;
			if (skill[m] == NULLSKILL) {
				skill[m] = skill2;
				return;
			}

		}
	}

	/**
	 * Clears the slot and lowers the count only when the slot holds an item, so deleting an empty
	 * slot again leaves the count unchanged. The index must lie within that category's array.
	 */
	public void delGoodsFromPack(byte packBlockType, byte arraySite) {
		if (packBlockType == 1) {
			if (drugBagBlock[arraySite] != null) {
				drugBagBlock[arraySite] = null;
				currrentDrugNum--;
			}
		} else if (packBlockType == 2) {
			if (materialBagBlock[arraySite] != null) {
				materialBagBlock[arraySite] = null;
				currrentMaterialNum--;
			}
		} else if (packBlockType == 4) {
			if (miscBagBlock[arraySite] != null) {
				miscBagBlock[arraySite] = null;
				currrentMiscNum--;
			}
		}	else if (packBlockType == 0) {
			if (outFitBagBlock[arraySite] != null) {
				outFitBagBlock[arraySite] = null;
				currrentOutfitNum--;
			}
		}else if(packBlockType == 3){
			if (questBagBlock[arraySite] != null) {
				questBagBlock[arraySite] = null;
				currrentQuestNum--;
			}
		}else if(packBlockType == 5){
			if (fateBagBlock[arraySite] != null) {
				fateBagBlock[arraySite] = null;
				currentFateNum-=1;
			}
		} else if(packBlockType == 6){
			packOfPetOutfits.delGoodsByPos(arraySite);
		}
	}
	
	/**
	 * Deletes each listed slot in turn through the single-slot overload, so empty or repeated
	 * indices are skipped by its null check.
	 */
	public void delGoodsFromPack(byte packBlockType, byte[] arraySite) {
		for (byte i = 0, num = (byte) arraySite.length; i < num; i++) {
			delGoodsFromPack(packBlockType, arraySite[i]);
		}
	}

	/**
	 * Materials and misc items stack, so num is subtracted from the slot's quantity; any other
	 * type removes the whole slot whatever num is.
	 */
	public void delGoodsNum(byte goodsType, byte arraySite, byte num) {
		if (goodsType == 2) {
			delRoleMaterialNum(arraySite, num);
		} else if (goodsType == 4) {
			delRoleMiscNum(arraySite, num);
		} else {
			delGoodsFromPack(goodsType, arraySite);
		}
	}

	/**
	 * The slot must hold an item. It is freed only when the quantity lands exactly on 0. Example:
	 * holding 5 and removing 2 leaves 3 in place, and then removing 3 frees the slot and lowers
	 * the count.
	 */
	private void delRoleMaterialNum(byte arraySite, byte num) {
		materialBagBlock[arraySite].setNum(materialBagBlock[arraySite].getNum()
				- num);
		if (materialBagBlock[arraySite].getNum() == 0) {
			materialBagBlock[arraySite] = null;
			currrentMaterialNum--;
		}

	}
	
	/**
	 * Same rule as for materials: subtract from the stack, and free the slot and lower the count
	 * only at exactly 0.
	 */
	public void delRoleMiscNum(byte arraySite, byte num) {
		miscBagBlock[arraySite].setNum(miscBagBlock[arraySite].getNum() - num);
		if (miscBagBlock[arraySite].getNum() == 0) {
			miscBagBlock[arraySite] = null;
			currrentMiscNum--;
		}

	}

	/**
	 * Resets the first matching slot from index 1 to NULLSKILL, leaving a gap that a later
	 * addSkill fills first.
	 */
	public void delSkill(short skill2) {
		for (byte m = 1; m < maxSkillNum; m++) {
			if (skill[m] == skill2) {
				skill[m] = NULLSKILL;
				return;
			}
		}
	}

	/**
	 * Takes the first drug slot with this id and maps its color index through
	 * ClientConstants.QUALITYCOLOR2, so the index must lie within that table; returns -1 when no
	 * slot matches.
	 */
	public int getDrugColor2ByDrugId(int drugId) {
		int color = -1;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				color = ClientConstants.QUALITYCOLOR2[baseDrug.getColor()];
				break;
			}
		}
		return color;
	}


	/**
	 * Same lookup as getDrugColor2ByDrugId, but through ClientConstants.QUALITYCOLOR.
	 */
	public int getDrugColorByDrugId(int drugId) {
		int color = -1;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				color = ClientConstants.QUALITYCOLOR[baseDrug.getColor()];
				break;
			}
		}
		return color;
	}
	
	/**
	 * Derives the value from the first matching drug's use-level limit by integer division by 20:
	 * level 45 gives 2 and level 19 gives 0; -1 when absent.
	 */
	public int getDrugFillColorByDrugId(int drugId) {
		int color = -1;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				color = baseDrug.getLimitUseLevel() / 20;
				break;
			}
		}
		return color;
	}
	

	/**
	 * Icon id of the first drug slot with this id, or -1 when none matches.
	 */
	public short getDrugIconIdByDrugId(int drugId) {
		short iconId = -1;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				iconId = baseDrug.getIconId();
				break;
			}
		}
		return iconId;
	}
	

	/**
	 * Use-level limit of the first matching drug, or -1 when none matches.
	 */
	public int getDrugLimitUseLevelByDrugId(int drugId) {
		short limitUseLevel = -1;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				limitUseLevel = baseDrug.getLimitUseLevel();
				break;
			}
		}
		return limitUseLevel;
	}

	/**
	 * The argument indexes drugBagBlock directly, so it must be an occupied slot index, not an
	 * item id; the result is that one slot's quantity.
	 */
	public int getDrugOneBlockNum(int drugId) {
		return drugBagBlock[drugId].getNum();
	}
	
	/**
	 * Sums the quantities of every drug slot with this id. Example: stacks of 10 and 5 give 15,
	 * and no match gives 0.
	 */
	public int getDrugTotalNum(int drugId) {
		int num = 0;
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				num += baseDrug.getNum();
			}
		}
		return num;
	}

	/**
	 * Only pack type 0 yields the pet outfit slots; any other value returns null.
	 */
	public RoleGoods[] getGoods(byte packType){
		RoleGoods[] goods = null;
		switch (packType) {
		case PACK_TYPE_PET_OUTFITS:
			goods = packOfPetOutfits.getGoods();  break;
		}
		return goods;
	}
	/**
	 * For outfits, drugs and quest goods the first matching slot is returned. For materials and
	 * misc the scan runs to the end and keeps the last match. Type 6 asks the Package; other codes
	 * give null.
	 */
	public RoleGoods getGoodsById(byte type,int id){
		RoleGoods baseGoods = null;
		if(type == 0){
			for (byte b = 0; b < maxOutfitNum; b++) {
				RoleOutfit baseOutfit = outFitBagBlock[b];
				if(baseOutfit == null)
					continue;
				if(id == baseOutfit.getId())
					return baseOutfit;
			}
		}else if(type == 1){
			for(byte b = 0; b <maxDrugNum;b++){
				RoleDrug baseDrug = drugBagBlock[b];
				if(baseDrug == null)
					continue;
				if(id == baseDrug.getId()){
					return baseDrug;
				}
			}
		}else if(type == 2){
			for(byte b = 0;b <maxMaterialNum;b++){
				RoleMaterial baseMaterial = materialBagBlock[b];
				if(baseMaterial == null)
					continue;
				if(id == baseMaterial.getId()){
					baseGoods = baseMaterial;
				}
			}
		}else if(type == 4){
			for(byte b = 0;b <maxMiscNum;b++){
				RoleMisc baseMisc = miscBagBlock[b];
				if(baseMisc == null)
					continue;
				if(id == baseMisc.getId()){
					baseGoods = baseMisc;
				}
			}
		}else if(type == 3){
			for(byte b = 0;b <maxQuestNum;b++){
				RoleQuestGood questGood = questBagBlock[b];
				if(questGood == null)
					continue;
				if(id == questGood.getId()){
					return questGood;
				}
			}
		}else if(type == 6){
			baseGoods = packOfPetOutfits.getGoodsById(id);
		}
		
		return baseGoods;
	}

	/**
	 * Returns the item at the slot, or null for an empty slot or an unknown type; the index must
	 * be in range for that category.
	 */
	public RoleGoods getGoodsFromPack(byte packBlockType, byte arraySite) {
		if (packBlockType == 1) {
			return drugBagBlock[arraySite];
		}
		if (packBlockType == 2) {
			return materialBagBlock[arraySite];
		}
		if (packBlockType == 4) {
			return miscBagBlock[arraySite];
		}
		if (packBlockType == 0) {
			return outFitBagBlock[arraySite];
		}
		if (packBlockType == 3) {
			return questBagBlock[arraySite];
		}
		if (packBlockType == 5) {
			return fateBagBlock[arraySite];
		} else if(packBlockType == 6){
			return packOfPetOutfits.getGoods()[arraySite];
		}
		return null;
	}

	/**
	 * Hands back the live category array itself, so writes through it change the pack without
	 * touching the occupied counts.
	 */
	public RoleGoods[] getGoodsFromPackBy(byte type) {
		if(type == 0)
			return outFitBagBlock;
		if (type == 1) {
			return drugBagBlock;
		}
		if (type == 2) {
			return materialBagBlock;
		}
		if (type == 4) {
			return miscBagBlock;
		}
		if (type == 3) {
			return questBagBlock;
		}
		if (type == 5) {
			return fateBagBlock;
		} else if(type == 6){
			return packOfPetOutfits.getGoods();
		}
		return null;
	}
		
	/**
	 * Packs the icon ids of the occupied slots, in slot order, into an array sized by the
	 * category's current count. Example: slots [empty, A, empty, B] with a count of 2 give [icon
	 * A, icon B]. A count of 0 gives null, and this relies on the count matching the filled slots.
	 */
	public short[] getGoodsIcon(byte type) {
		short[] iconIds = null;
		if (type == 0) {
			if (currrentOutfitNum > 0) {
				iconIds = new short[currrentOutfitNum];
				for (byte m = 0, m2 = 0; m2 < maxOutfitNum; m2++) {
					if(outFitBagBlock[m2] != null){
						iconIds[m] = outFitBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		}
		else if (type == 1) {
			if (currrentDrugNum > 0) {
				iconIds = new short[currrentDrugNum];
				for (byte m = 0, m2 = 0; m2 < maxDrugNum; m2++) {
					if(drugBagBlock[m2] != null){
						iconIds[m] = drugBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		} else if (type == 2) {
			if (currrentMaterialNum > 0) {
				iconIds = new short[currrentMaterialNum];
				for (byte m = 0, m2 = 0; m2 < maxMaterialNum; m2++) {
					if(materialBagBlock[m2] != null){
						iconIds[m] = materialBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		} else if (type == 4) {
			if (currrentMiscNum > 0) {
				iconIds = new short[currrentMiscNum];
				for (byte m = 0, m2 = 0; m2 < maxMiscNum; m2++) {
					if(miscBagBlock[m2] != null){
						iconIds[m] = miscBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		} else if (type == 3) {
			if (currrentQuestNum > 0) {
				iconIds = new short[currrentQuestNum];
				for (byte m = 0, m2 = 0; m2 < maxQuestNum; m2++) {
					if(questBagBlock[m2] != null){
						iconIds[m] = questBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		} else if (type == 5) {
			if (currentFateNum > 0){
				iconIds = new short[currentFateNum];
				for (byte m = 0, m2 = 0; m2 < maxFateNum; m2++) {
					if (fateBagBlock[m2] != null) {
						iconIds[m] = fateBagBlock[m2].getIconId();
						m++;
					}
				}
			}
		} else if(type == 6){
			iconIds = packOfPetOutfits.getGoodsIconId();
		}
		return iconIds;
	}

	/**
	 * Maps pack type 0 to goods type 6; every other pack type gives 0.
	 */
	public byte getGoodsType(byte packType) {
		byte goodsType = 0;
		switch (packType) {
		case PACK_TYPE_PET_OUTFITS:
			goodsType = 6; break;
		}
		return goodsType;
	}

	/**
	 * Uses the argument as a material slot index and returns that slot's quantity only, not a sum
	 * over matching ids.
	 */
	public int getMaterialTotalNum(int materialId) {
		return materialBagBlock[materialId].getNum();
	}

	/**
	 * Type codes without a branch return 0.
	 */
	public byte getMaxBagBlockNumBy(byte bagType) {
		byte num = 0;
		if (bagType == 0) {
			num = maxOutfitNum;
		} else if (bagType == 1) {
			num = maxDrugNum;
		} else if (bagType == 2) {
			num = maxMaterialNum;
		} else if (bagType == 3) {
			num = maxQuestNum;
		} else if (bagType == 4) {
			num = maxMiscNum;
		} else if (bagType == 6) {
			num = packOfPetOutfits.getMax();
		}
		return num;
	}
	
	/**
	 * Sums every misc stack with this id into a short; getMiscTotalNum does the same scan with an
	 * int result.
	 */
	public short getMiscNumById(int miscId) {
		short num = 0;
		for (byte b = 0; b < maxMiscNum; b++) {
			RoleMisc baseMisc = miscBagBlock[b];
			if (baseMisc == null)
				continue;
			if (baseMisc.getId() == miscId) {
				num += baseMisc.getNum();
			}
		}
		return num;
	}
	
	public int getMiscTotalNum(int miscId) {
		int num = 0;
		for (byte b = 0; b < maxMiscNum; b++) {
			RoleMisc baseMisc = miscBagBlock[b];
			if (baseMisc == null)
				continue;
			if (baseMisc.getId() == miscId) {
				num += baseMisc.getNum();
			}
		}
		return num;
	}

	/**
	 * Sums the quantities of all quest-goods slots with this id, or 0 when none match.
	 */
	public int getQuestGoodsTotalNum(int questId) {
		int num = 0;
		for (byte b = 0; b < maxQuestNum; b++) {
			RoleQuestGood baseQuest = questBagBlock[b];
			if (baseQuest == null)
				continue;
			if (baseQuest.getId() == questId) {
				num += baseQuest.getNum();
			}
		}
		return num;
	}

	/**
	 * Counts the non-empty skill slots from index 1 up.
	 */
	public byte getSkillNum() {
		byte num = 0;
		for (byte b = 1; b < maxSkillNum; b++) {
			if (skill[b] != NULLSKILL)
				num++;
		}
		return num;
	}

	/**
	 * Reads the cached count kept by setTotalDrugNum; an unknown id gives 0. The stored value is
	 * always written as String.valueOf of a short, so it parses back.
	 */
	public short getTotalDrugNum(int drugId) {
		String totalDrug = (String) totalNumForDrug.get(String
				.valueOf(drugId));
		if (totalDrug == null)
			return 0;
		return Short.parseShort(totalDrug);
	}

	/**
	 * First counts the occupied outfit and drug slots, scanning a category only when its count is
	 * above 0. It then fills one array with the outfits followed by the drugs, each in slot order.
	 * Example: 2 outfits and 3 drugs give 5 entries, outfits first; none at all gives null.
	 */
	public RoleGoods[] getTradeGoods() {
		RoleGoods[] bags = null;
		int m = 0;
		if (currrentOutfitNum > 0) {
			for (byte k = 0; k < maxOutfitNum; k++) {
				if (outFitBagBlock[k] != null) {
					m++;
				}
			}
		}
		int n = 0;
		if (currrentDrugNum > 0) {
			for (byte k = 0; k < maxDrugNum; k++) {
				if (drugBagBlock[k] != null) {
					n++;
				}
			}
		}
		byte total = (byte) (m + n);
		if (total > 0) {
			bags = new RoleGoods[total];
			byte num = 0;
			for (byte k = 0; k < maxOutfitNum; k++) {
				if (outFitBagBlock[k] != null) {
					bags[num] = outFitBagBlock[k];
					num++;
				}
			}
			for (byte k = 0; k < maxDrugNum; k++) {
				if (drugBagBlock[k] != null) {
					bags[num] = drugBagBlock[k];
					num++;
				}
			}
		}
		return bags;
	}

	/**
	 * Only drugs (1) and misc (4) are searched; the result is the first slot holding the id, or -1
	 * when not found or for any other type.
	 */
	public byte indexOf(byte goodsType, int goodsId) {
		if (goodsType == 1) {
			for (byte b = 0; b < maxDrugNum; b++) {
				RoleDrug baseDrug = drugBagBlock[b];
				if (baseDrug == null)
					continue;
				if (baseDrug.getId() == goodsId) {
					return b;
				}
			}
			return -1;
		}
		if (goodsType == 4) {
			for (byte b = 0; b < maxMiscNum; b++) {
				RoleMisc baseMisc = miscBagBlock[b];
				if (baseMisc == null)
					continue;
				if (baseMisc.getId() == goodsId) {
					return b;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Empties every drug slot and zeroes the count; capacity stays as it is.
	 */
	public void initBagDrug() {
		currrentDrugNum = 0;
		for (byte m = 0; m < maxDrugNum; m++) {
			drugBagBlock[m] = null;
		}
	}


	
	public void initBagFate(){
		currentFateNum = 0;
		for(byte m = 0;m<maxFateNum;m++){
			fateBagBlock[m] = null;
		}
	}
	
	public void initBagMaterial() {
		currrentMaterialNum = 0;
		for (byte m = 0; m < maxMaterialNum; m++) {
			materialBagBlock[m] = null;
		}
	}
	
	public void initBagMisc() {
		currrentMiscNum = 0;
		for (byte m = 0; m < maxMiscNum; m++) {
			miscBagBlock[m] = null;
		}
	}
	/**
	 * Replaces the outfit array with a new one of the given capacity, dropping every outfit held
	 * before, and keeps the max field in step with it.
	 */
	public void initBagOutFit(byte maxOutfitNum) {
		this.maxOutfitNum = maxOutfitNum;
		outFitBagBlock = new RoleOutfit[this.maxOutfitNum];
		currrentOutfitNum = 0;
		for (byte k = 0; k < this.maxOutfitNum; k++) {
			outFitBagBlock[k] = null;
		}
	}

 


	public void initBagQuest() {
		currrentQuestNum = 0;
		for (byte m = 0; m < maxQuestNum; m++) {
			questBagBlock[m] = null;
		}
	}

 

	/**
	 * Fills every slot, index 0 included, with NULLSKILL.
	 */
	public void initSkill() {
		for (byte m = 0; m < maxSkillNum; m++) {
			skill[m] = NULLSKILL;
		}
	}

	/**
	 * The pet pack is released first. Drug slots are cleared but the array is kept, while the
	 * outfit array is dropped without clearing. The other categories are cleared and then dropped.
	 * The null checks let a second call pass without touching arrays that are already gone.
	 */
	public void release() {
		packOfPetOutfits.release();
		
		initBagDrug();
		outFitBagBlock = null;
		if (materialBagBlock != null)
			initBagMaterial();
		materialBagBlock = null;
		if (questBagBlock != null)
			initBagQuest();
		questBagBlock = null;
		skill = null;
		if (miscBagBlock != null)
			initBagMisc();
		miscBagBlock = null;
		if(fateBagBlock != null)
			initBagFate();
		fateBagBlock = null;
	}

	/**
	 * Puts the item at the slot like addGoods but leaves every count unchanged, for replacing an
	 * item in an occupied slot. Type 6 and unknown codes store nothing.
	 */
	public void resetGoods(RoleGoods bag, byte newState) {
		byte type = bag.getType();
		if (type == 0) {
			RoleOutfit outFit = (RoleOutfit) bag;
			outFitBagBlock[newState] = outFit;
			return;
		}
		if (type == 1) {
			RoleDrug baseDrug = (RoleDrug) bag;
			drugBagBlock[newState] = baseDrug;
			return;
		}
		if (type == 2) {
			RoleMaterial baseMaterial = (RoleMaterial) bag;
			materialBagBlock[newState] = baseMaterial;
			return;
		}
		if (type == 4) {
			RoleMisc baseMisc = (RoleMisc) bag;
			miscBagBlock[newState] = baseMisc;
			return;
		}
		if (type == 3) {
			RoleQuestGood questGood = (RoleQuestGood) bag;
			questBagBlock[newState] = questGood;
			return;
		}
		if (type == 5) {
			RoleFate fate = (RoleFate)bag;
			fateBagBlock[newState] = fate;
		}
	}

	/**
	 * A null item or a negative slot is ignored. If the slot is occupied, the item's quantity is
	 * added to whatever is there (holding 3 and restoring 2 gives 5). Otherwise the item is placed
	 * through addGoods, which also raises the count.
	 */
	public void restoreGoods(RoleGoods bag, byte arraySite) {
		if ((bag == null) || (arraySite < 0))
			return;
		RoleGoods bagInBag = getGoodsFromPack(bag.getType(), arraySite);
		if (bagInBag != null){
			bagInBag.setNum(bagInBag.getNum() + bag.getNum());
		}else{
			addGoods(bag, arraySite);
		}
	}

	/**
	 * The slot must hold an item. A new quantity of 0 frees the slot and lowers the count; outfits
	 * and type 6 are not handled.
	 */
	public void setRoleGoodsNum(byte goodsType, byte arraySite, byte num) {
		if (goodsType == 1) {
			drugBagBlock[arraySite].setNum(num);
			if (num == 0) {
				drugBagBlock[arraySite] = null;
				currrentDrugNum--;
			}
		} else if (goodsType == 2) {
			materialBagBlock[arraySite].setNum(num);
			if (num == 0) {
				materialBagBlock[arraySite] = null;
				currrentMaterialNum--;
			}
		} else if (goodsType == 4) {
			miscBagBlock[arraySite].setNum(num);
			if (num == 0) {
				miscBagBlock[arraySite] = null;
				currrentMiscNum--;
			}
		} else if(goodsType == 3){
			questBagBlock[arraySite].setNum(num);
			if(num == 0){
				questBagBlock[arraySite] = null;
				currrentQuestNum--;
			}
		} else if(goodsType == 5){
			fateBagBlock[arraySite].setNum(num);
			if(num == 0){
				fateBagBlock[arraySite] = null;
				currentFateNum-=1;
			}
		}
	}

	/**
	 * Either branch stores num as a decimal string under the id's decimal string, replacing any
	 * earlier value.
	 */
	public void setTotalDrugNum(int drugId, short num) {
		String value = (String) totalNumForDrug.get(String.valueOf(drugId));
		if (value != null) {
			totalNumForDrug.put(String.valueOf(drugId), String.valueOf(num));
		} else {
			totalNumForDrug.put(String.valueOf(drugId), String.valueOf(num));
		}
	}

	/**
	 * The first drug slot with this id decides the answer, and later stacks with the same id are
	 * not consulted; no match gives false.
	 */
	public boolean testDrugCanUseByID(int drugId, short needNum) {
		for (byte b = 0; b < maxDrugNum; b++) {
			RoleDrug baseDrug = drugBagBlock[b];
			if (baseDrug == null)
				continue;
			if (baseDrug.getId() == drugId) {
				return baseDrug.testCanUse(needNum);
			}
		}
		return false;
	}
	
	/**
	 * Same rule as for drugs: the first misc slot with the id decides, and no match gives false.
	 */
	public boolean testMiscCanUseById(int miscId, short needNum) {
		for (byte b = 0; b < maxMiscNum; b++) {
			RoleMisc baseMisc = miscBagBlock[b];
			if (baseMisc == null)
				continue;
			if (baseMisc.getId() == miscId) {
				return baseMisc.testCanUse(needNum);
			}
		}
		return false;
	}

	
	/**
	 * A single slot array of one goods kind with its own capacity and occupied count, used here
	 * for pet outfits.
	 */
	class Package{

		/**
		 * Occupied slot count, raised by updateGoodsByPos only for an empty slot and lowered by
		 * delGoodsByPos only for a filled one.
		 */
		private byte crnt;
		private RoleGoods[] goods;
		private byte type;
		private byte max;
		
		public Package(byte type, byte max){
			this.type = type;
			this.max = max;
			this.goods = newGoods(max);
		}
		
		/**
		 * Picks the array's element type from the pack type: type 0 builds a PetOutfit array, so
		 * storing any other goods class throws ArrayStoreException. Other types give null.
		 */
		private RoleGoods[] newGoods(byte len){
			RoleGoods[] goods = null;
			switch (type){
				case PACK_TYPE_PET_OUTFITS:
					goods = new PetOutfit[len]; break;
			}
			return goods;
		}
		
		/**
		 * Grows max by num and copies the slots to the front of a new array, so existing indices
		 * keep their items.
		 */
		public void addMaxBy(int num){
			max+=num;
			RoleGoods[] temp = newGoods(max);
			System.arraycopy(goods, 0, temp, 0, goods.length);
			goods = temp;
		}
		
		/**
		 * Ignores an empty slot or a released pack; otherwise frees the slot and lowers the count.
		 */
		public void delGoodsByPos(byte post){
			if(goods!=null && goods[post]!=null){
				goods[post]=null;
				crnt--;
			}
		}
		
		public byte getCrnt(){return crnt;}
		public RoleGoods[] getGoods(){return goods;}
		/**
		 * First slot, up to max, whose item has this id, or null.
		 */
		public RoleGoods getGoodsById(int id){
			for (byte b = 0; b < max; b++) {
				if(goods[b] != null && goods[b].getId()==id)
					return goods[b];
			}
			return null;
		}
		
		/**
		 * Packs the icon ids of the occupied slots, in order, into an array sized by crnt; null
		 * when crnt is 0.
		 */
		public short[] getGoodsIconId(){
			if(crnt > 0){
				short[] icons = new short[crnt];
				byte m = 0;
				for (byte m2 = 0; m2 < max; m2++) {
					if(goods[m2] != null){
						icons[m] = goods[m2].getIconId();
						m++;
					}
				}
				return icons;
			}
			return null;
		}
		public byte getMax(){return max;}
		public byte getType(){return type;}
		
		/**
		 * Clears each slot and then drops the array; later updates and deletes see the null array
		 * and do nothing.
		 */
		public void release(){
			if(goods!=null){
				for (int i = 0; i < goods.length; i++) {
					goods[i] = null;
				}
				goods=null;
			}
		}
		
		/**
		 * These setters write the fields directly and neither resize goods nor recount crnt, so a
		 * caller must keep max, crnt and the array in step.
		 */
		public void setCrnt(byte crnt){this.crnt = crnt;}
		public void setGoods(RoleGoods[] goods){this.goods = goods;}
		public void setMax(byte max){this.max = max;}
		public void setType(byte type){this.type = type;}
		
		/**
		 * Counts the slot only when it was empty, so replacing an item does not count twice; after
		 * release the call does nothing.
		 */
		public void updateGoodsByPos(byte post, RoleGoods data){
			if(goods!=null){
				if(goods[post] == null)
					crnt++;
				goods[post] = data;
			}
		}
	}
}
