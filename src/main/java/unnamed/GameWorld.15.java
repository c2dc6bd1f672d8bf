package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld{
  public static byte requestResFlag = 0;
  public static byte NOLOADING = 0;
  public static byte LOADINGBACK = 2;
  public short gameScreenState;
  int[] idOfApprentice;
  String name;
  String[] nameOfApprentice;
  byte numberOfApprentice;
  private Vector preInitDataList;
  Pack pack = new Pack();
  public GScene scene = new GScene(this);
  GUser user = new GUser();
  public int resourceUpdateType;
  public byte resUpdateCurruntType;
  int alldownsize;
  private Vector updateRequestDataIndexInfoList;
  public Hashtable updatingDataIndexInfoMap;
  private int updatingDataIndexInfoSize;
  public int sceneLoadingProgress;
  public String sceneLoadingInfo;
  int teacherIndex;
  public Hashtable teamList;
  Vector RoleGoodsRoll;
  private byte useDrugTpye;
  Vector commTitleMenuV;
  boolean isBigTeam;
  public GameScreen screen;
  public IoBuffer readBuffer;
  public AlertManager alertManager;

  private void processTeacherUnchainMessage() {
    setLoadingState(NOLOADING);
    byte optType = readBuffer.getByte();
    String msg = optType == 1 ?
    "逐出操作成功！" :"叛师操作成功！";
    alertManager.addNomalAlert(msg,
                                196);
    numberOfApprentice --;
    int[] idOfApprentice_t = new int[numberOfApprentice];
    String[] nameOfApprentice_t = new String[numberOfApprentice];
    for(byte i = 0,j=0;i<idOfApprentice.length;i++){
      if(i!=teacherIndex){
        idOfApprentice_t[j] = idOfApprentice[i];
        nameOfApprentice_t[j] = nameOfApprentice[i];
        j ++;
      }
    }
    idOfApprentice = idOfApprentice_t;
    nameOfApprentice = nameOfApprentice_t;
  }
  
  private void processTeamAcceptMemberMessage() {
    String invatedName = readBuffer.getString();
    alertManager.addMsg("很遗憾" + invatedName + "拒绝了你的组队邀请！");
  }
  
  private void processTeamAddMemberMessage() {
    if(readBuffer.getByte() == 1){
      
      String msg = readBuffer.getString() + "邀请你加入队伍";
      int sourceId = readBuffer.getInt();
      AlertAction a = alertManager.getActionAlert(msg, 
                                                   58);
      a.id = sourceId;
      alertManager.addDelayAlert(a);
    } 
    else{
      String errorMsg = readBuffer.getString();
      alertManager.addMsg(errorMsg);
    }
  }
  
  private void processTeamAddMemberToTeamMessage() {
    isBigTeam = readBuffer.getBoolean();
    if(readBuffer.getByte() == 1){
      
      alertManager.addNomalAlert("队伍建立，是否开启阵法",
                                  64);
    }
    //队员信息
    byte teamMemberNum = readBuffer.getByte();
    for(byte i =0;i<teamMemberNum;i++){
      TeamRole role = new TeamRole();
      //头像
      short imageId = readBuffer.getShort();
      //身体
      short bodyId = readBuffer.getShort();
      role.leader = readBuffer.getByte();
      role.job = readBuffer.getByte();
      role.sex = readBuffer.getByte();
      role.name = readBuffer.getString();
      role.id = readBuffer.getInt();
      role.hp = readBuffer.getInt();
      role.maxHp = readBuffer.getInt();
      int x = readBuffer.getInt();
      int y = readBuffer.getInt();
      role.setCastPoint(x,y);
      
      role.grade = readBuffer.getShort();
      role.isOnline = readBuffer.getBoolean();
      role.setObjectDataId(Defaults.PlayerObj[role.sex][0]);
      role.setImageData(imageId, 0);
      role.setImageData(bodyId, 11);
      teamList.put(String.valueOf(role.id),role);
    }
    
    refreshTeamList();
  }
  
  private void processTeamChangeLeaderMessage() {
    this.setLoadingState(NOLOADING);
    Enumeration eValues = teamList.elements();
    while(eValues.hasMoreElements()){
      TeamRole role = (TeamRole)eValues.nextElement();
      role.leader = 0;
    }
    int id = readBuffer.getInt();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      role.leader = 1;
    }
    refreshTeamList();
  }
  
  private void processTeamDiceMessage() {
    String unionGoodsName = readBuffer.getString();
    int id = readBuffer.getInt();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      alertManager.addMsg("掉落任务物品 " + unionGoodsName + " " + role.name + "投骰获胜获得该物品");
    }
  }
  
  private void processTeamDisBandMessage() {
    this.setLoadingState(NOLOADING);
    teamList.clear();
    refreshTeamList();
    alertManager.addMsg("你所在的队伍已经解散！");
  }
  
  private void processTeamMemberHatMessage() {
    int id = readBuffer.getInt();
    short hatImageDataId = readBuffer.getShort();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      if(hatImageDataId == -1){
        role.setImageData(ClientConstants.DEFAULT_POS_IMAGE[role.job][role.sex][0],
                           0);
      }
      else{
        role.setImageData(hatImageDataId, 0);
      }
    }
  }
  
  private void processTeamMemberInfoMessage() {
    byte num = readBuffer.getByte();
    for(byte i=0;i<num; ++i){
      int id = readBuffer.getInt();
      int hp = readBuffer.getInt();
      int maxHp = readBuffer.getInt();
      int mp = readBuffer.getInt();
      int maxMp = readBuffer.getInt();
      short grade = readBuffer.getShort();
      boolean isOnline = readBuffer.getBoolean();
      TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
      if(role != null){
        role.hp = hp;
        role.maxHp = maxHp;
        role.mp = mp;
        role.maxMp = maxMp;
        role.grade = grade;
        role.isOnline = isOnline;
      }
    }
  }
  
  private void processTeamRemoveMemberMessage() {
    this.setLoadingState(NOLOADING);
    byte flag = readBuffer.getByte();
    int id = readBuffer.getInt();
    String key = String.valueOf(id);
    TeamRole role = (TeamRole)teamList.get(key);
    if(role != null){
      String name = role.name;
      if(flag == ClientConstants.TEAM_REMOVE_KICK){
        alertManager.addMsg(name + "被踢出队伍");
      }
      else if(flag == ClientConstants.TEAM_REMOVE_QUIT){
        alertManager.addMsg(name + "退出队伍");
      }
      else if(flag == ClientConstants.TEAM_REMOVE_OFFLINE){
        alertManager.addMsg(name + "暂时离开队伍");
      }
      if(id == user.intId){
        
        teamList.clear();
        
      }
      else {
        
        if(flag == ClientConstants.TEAM_REMOVE_OFFLINE){
          role.isOnline = false;
        }
        else {
          
          teamList.remove(String.valueOf(id));
          role.release();
        }
        if(teamList.size() == 1){
          teamList.clear();
        }
      }
      refreshTeamList();
    }
    
  }
  
  private void processTeamRollMessage() {
    int type = readBuffer.getInt();
    RoleGoods goods = functionReadRoleGoods(false);
    getOneGoodIcon(goods.getType(), goods.getIconId());
    RoleGoodsRoll.addElement(goods);
		//弹出询问提示
    alertManager.addNomalAlert("是否需要这件物品？0键可以查看物品",72, type);
    
  }
  
  private void processTeamUpgradeMessage() {
    this.setLoadingState(NOLOADING);
    isBigTeam = readBuffer.getBoolean();
    if(isBigTeam == true){
      alertManager.addMsg("扩展团队成功");
    }
    else{
			//失败的原因
      String msg = readBuffer.getString();
      alertManager.addMsg(msg);
    }
  }
  
  private void processTitleMenuMessage() {
    boolean isFirst = readBuffer.getBoolean();
    if(isFirst){
      setLoadingState(NOLOADING);
    }
    CommTitleMenu r = readCommTitleMenu();
    commTitleMenuV.addElement(r);
  }
  
  private void processUpdateBingMoneyMessage() {
    int bindGold = readBuffer.getInt();
    short dbindGold = readBuffer.getShort();
    String tip = dbindGold > 0 ? "您获得了：" + Util.getYuanBao(dbindGold, 1)
      : "您损失了：" + Util.getYuanBao(-dbindGold, 1);
    addChatSystemMessage(tip);
    user.goldCoin = bindGold;
  }
  
  private void processUpdateExpMessage() {
		//经验
    long expOld = readBuffer.getLong();
    user.setExp(expOld);
		//经验增长
    int dexp = readBuffer.getInt();
		//基础增长经验
    int dexp_base = readBuffer.getInt();
    boolean upgrade = readBuffer.getBoolean();
    if(!upgrade){
      user.setExpUp(dexp,dexp_base,
                     user.mapX,user.mapY);
    }
    if(upgrade){
      
			// 人物升级
      user.grade = readBuffer.getShort();
			// 下一级所需经验
      user.setNextExp(readBuffer.getLong());
			// 最大血量
      user.attr_baseHP = user.maxHp = readBuffer.getInt();
      user.resetCastPoint(readBuffer.getInt());
      user.canUsedPoint = (short)readBuffer.getUnsignedByte();
			//升级动画
      user.setExpUp(dexp,dexp_base,
                     user.mapX, user.mapY);
			// 人物升级到某级，特殊处理
      user.onLevelUp(user.grade,user.mapX,
                      (short)(user.mapY - 
                               (user.by2 - user.by1)));
    }
  }
  
  private void processUpdateGangHonorMessage() {
    int gangHonor = readBuffer.getInt();
    short dgangHonor = readBuffer.getShort();
    String tips = dgangHonor > 0 ? "您获得了" + ((int)dgangHonor) + "点帮派贡献度。"
      : "您损失了" + ((int)-dgangHonor) + "点帮派贡献度。";
    user.gangHonor = gangHonor;
    this.addChatSystemMessage(tips);
  }
  
  private void processUpdateMoneyMessage() {
		//铜钱
    long money;
    money = readBuffer.getLong();
		//铜钱增长
    int dmoney = readBuffer.getInt();
    String tips = dmoney > 0 ? "您获得了" + Util.getMoney(dmoney)
      : "您损失了" + Util.getMoney(-dmoney);
    user.money = money;
    if (gameScreenState == 30 && screen.dialogId == 3) {
			//刷新大钱箱的当前拥有的钱
      ((UI_MoneyBox)screen.ui.getUI((byte) 6)).money = user.money;
    }
    if(Defaults.testOpenSystemSet((byte) 1,
                                   (byte) 5)){
      ChatMessage cm = new ChatMessage();
      cm.type = 7;
      cm.name = "";
      cm.initHightColorGoods(0);
      cm.initMessage(tips);
      putCrossChatInto(cm);
    }
  }
  
  private void processUpdateNationHonorMessage() {
		//国家功勋
    int nationHonor = readBuffer.getInt();
		//增加的功勋
    short dnationHonor = readBuffer.getShort();
    String tips = dnationHonor > 0 ? "您获得了" + ((int)dnationHonor) + "点国家功勋。"
      : "您损失了" + ((int)-dnationHonor) + "点国家功勋。";
    user.nationHonor = nationHonor;
    this.addChatSystemMessage(tips);
  }
  
  private void processUpdateResMessage() {
    if (readBuffer.getByte() == 0) {
      alertManager.addMsg("资源版本错误!请修复游戏!");
			//错误的资源列表
      short num = (short) readBuffer.getByte();
      for (int i = 0; i < num; i++) {
        byte type = readBuffer.getByte();
        short id = readBuffer.getShort();
        DataIndexInfo dataIndexInfo = (DataIndexInfo) updatingDataIndexInfoMap.
          remove(String.valueOf(type) + "_" + id);
        if (dataIndexInfo != null) {
          dataIndexInfo.state = 2;
          GDataManager.delDataIndexInfo(type, String.valueOf(id));
        }
        updatingDataIndexInfoMap.remove(String.valueOf(type) + "_" + id);
      }
    } else {
      
      byte dataType = readBuffer.getByte();
      short dataId = readBuffer.getShort();
      String strId = String.valueOf(dataId);
			//首个数据包中为数据的总长度，之后为写入偏移
      int dataTotalSize = readBuffer.getInt();
			//数据包的实际长度
      short dlistSize = readBuffer.getShort();
      alldownsize += dlistSize;
      String key = String.valueOf(dataType) + "_" + dataId;
      DataIndexInfo dataIndexInfo = (DataIndexInfo)updatingDataIndexInfoMap.get(key);
      if (dataIndexInfo == null || dataTotalSize < 0 || dlistSize < 0) {
        return;
      }
      int offsetIndex = dataTotalSize;
      if (dataIndexInfo.bufferedData == null) {
        dataIndexInfo.bufferedData = new byte[dataTotalSize];
        dataIndexInfo.dataSize = dataTotalSize;
        dataIndexInfo.state = 1;
        offsetIndex = 0;
      }
      if (offsetIndex > dataIndexInfo.bufferedData.length - dlistSize) {
        return;
      }
      readBuffer.getByteBuffer(dataIndexInfo.bufferedData,
                                offsetIndex, dlistSize);
      if (dataIndexInfo.dataSize == (offsetIndex + dlistSize)) {
        dataIndexInfo.state = 3;
				// 进行对象缓存
        GBaseData objectData = GDataManager.getBufferedObjectData(
          dataType, strId);
        if(objectData != null){
          GDataManager.initObjectData(objectData, false);
        }
        if (requestResFlag == 1) {
          GDataManager.saveDataToRMS(dataIndexInfo);
          resUpdateCurruntType = dataIndexInfo.getDataType();
        } else if (requestResFlag == 2) {
          GDataManager.saveDataToRMS(dataIndexInfo);
        } else {
		  //数据下载完成，保存为资源文件
          GDataManager.saveDataToRS(dataIndexInfo);
        }
        updatingDataIndexInfoMap.remove(key);
        if (updatingDataIndexInfoMap.size() == 0) {
          
          updatingDataIndexInfoSize = 0;
          if (resourceUpdateType == 2) {
            initScene();
						//发送准备完毕的数据包
            sendEnterSceneReadyMessage();
            resourceUpdateType = 0;
          } else if (resourceUpdateType == 1) {
            resourceUpdateType = 0;
          } else if (resourceUpdateType == 0) {
          }
        } else {
          if (resourceUpdateType == 2) {
            sceneLoadingProgress = (byte) (90 -
                                       updatingDataIndexInfoMap.size() * 90 /
                                       updatingDataIndexInfoSize);
            sceneLoadingInfo = "更新" +
              GDataManager.DATATYPE_CNAMES[dataIndexInfo.getDataType()] + "...";
          }
        }
      }
    }
  }
  
  private void processUpdateRoleOutfitOnBody() {
    byte optNum = readBuffer.getByte();
    for(byte oi = 0;oi < optNum; ++oi){
      byte opt = readBuffer.getByte();
      if(opt == 0){
        new RoleGoods();
        byte index = readBuffer.getByte();
        RoleGoods goods = functionReadRoleGoods(true);
        if(index < 0 || index >= user.outFitOn.length){
          continue;
        }
        user.outFitOn[index] = (RoleOutfit)goods;
        if(gameScreenState != 10){
          getOneGoodIcon(goods.getType(),goods.getIconId());
        }
        if(user.supportChangeImage == true){
          index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
        }
		//body上人型部位数据ID
        user.changeImageData(
		  (user.outFitOn[index]).getImageId(), index);
        readOutfitSpecialEffectDataList(user,index,(byte)1);
      }
      else if(opt == 2){
        byte index = readBuffer.getByte();
        if(index < 0 || index >= user.outFitOn.length){
          continue;
        }
        user.outFitOn[index] = null;
        if(user.supportChangeImage == true){
          index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
        }
		//body上人型部位数据ID
        user.changeImageData(
		  (short) -1, index);
			//删除身体穿戴身上的特效
        user.outfitSEState[index].removeAllElements();
      }
    }
    
  }
  
  private void processUpdateSceneResourceList() {
    resourceUpdateType = 2;
		//进入地图时需要预先初始化的对象数据
    preInitDataList = new Vector();
    
    int size = readBuffer.getUnsignedByte();
    for (int i = 0; i < size; i++) {
      byte dataType = readBuffer.getByte();
      String strId = String.valueOf(readBuffer.getShort());
			// 获得数据长度 short
      readBuffer.getShort();
			//获得对象所统计出来的信息
      DataIndexInfo dataIndexInfo = GDataManager.getDataIndexInfo(dataType, strId);
      if(dataIndexInfo.getDataType() == GDataManager.DATATYPE_OBJECT){
        preInitDataList.addElement(dataIndexInfo);
      }
      if (dataIndexInfo.state == 0) { 
				//数据还未被使用，需要重新请求，还是NULL状态
        dataIndexInfo.state = 1;
        String key = String.valueOf(dataIndexInfo.getDataType()) + "_" +
          dataIndexInfo.id;
				//更新请求HashTable，防止同一资源反复请求
        updatingDataIndexInfoMap.put(key, dataIndexInfo);
        updateRequestDataIndexInfoList.addElement(dataIndexInfo);
      }
    }
    updatingDataIndexInfoSize = updatingDataIndexInfoMap.size();
    if (updatingDataIndexInfoSize == 0) {
			//如果资源均具备
      resourceUpdateType = 0;
			//初始化场景
      initScene();
      sendEnterSceneReadyMessage();
    }
  }
  
  private void processUpdateUnBingMoneyMessage() {
    int gold = readBuffer.getInt();
    short dgold = readBuffer.getShort();
    String tip = dgold > 0 ? "您获得了" + Util.getYuanBao(dgold, 0)
      : "您损失了" + Util.getYuanBao(-dgold, 0);
    user.unbindGoldCoin = gold;
    addChatSystemMessage(tip);
  }
  
  
  private void processUseDrugMessage() {
    if(useDrugTpye != -1){
      this.setLoadingState(LOADINGBACK);
    }
    byte flag = readBuffer.getByte();
    if(flag == 0){
      byte blockIndex =readBuffer.getByte();
      short r = readBuffer.getShort();
			//总药个数
      short totalNum = readBuffer.getShort();
      if(blockIndex < 0 || blockIndex >= pack.drugBagBlock.length){
        return;
      }
      pack.setTotalDrugNum(pack.drugBagBlock[blockIndex].getId(),totalNum);
      pack.setRoleGoodsNum((byte) 1, blockIndex, (byte)r);
    }
    
  }
  
  private void processUseFireworksMessage() {
		//添加特效
    byte userType = readBuffer.getByte(); 
    int userId = readBuffer.getInt();
    byte userDir = readBuffer.getByte();
    byte targetType = readBuffer.getByte(); 
    int targetId = readBuffer.getInt( );
    byte layer = readBuffer.getByte(); 
    readBuffer.getByte();
		//施放者偏移量X
    byte userOffsetX = readBuffer.getByte();
		//施放者偏移量Y
    byte userOffsetY = readBuffer.getByte();
		//目标偏移量X
    byte targetOffsetX= readBuffer.getByte();
		//目标偏移量Y
    byte targetOffsetY= readBuffer.getByte();
    EffectData effectData = new EffectData();
    effectData.init(readBuffer);
    
		//获取施放者
    GBaseSprite spriteSrc =
      this.scene.getSpriteFromHash(userId, userType);
    if(spriteSrc!=null && spriteSrc.visible){
			//播放源人动作
      if (effectData.skillActionId != -1) {
        spriteSrc.setAction(effectData.skillActionId,userDir);
      }
			//播放源人物体特效
      if (effectData.skillActionObjectDataId != -1) {
        boolean canAdd = (userType == 3 &&
                          userId == user.intId) ?
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 5) :
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 4);
        if (canAdd) {
          GSEObject object = spriteSrc.addSpecialEffect(effectData.skillActionObjectDataId,
            effectData.skillActionSpecialEffectDataId, 0, 2,layer);
          if(object != null){
            object.setOffsetPos((byte) userOffsetX, (byte)userOffsetY,
                                 (byte) targetOffsetX,(byte) targetOffsetY);
          }
        }
      }
    }
    
		//读取目标防御效果
    effectData.init(readBuffer);
		//获取目标Sprite
    GBaseSprite spriteTar = this.scene.getSpriteFromHash(
      targetId, targetType);
    if(spriteTar!=null && spriteTar.visible){
			//播放目标被击中动作，并且是向原来的方向
      if (effectData.skillActionId != -1) {
        spriteTar.setAction(effectData.skillActionId,spriteTar.dir);
      }
			//播放目标被击人物体特效
      if (effectData.skillActionObjectDataId != -1) {
        boolean canAdd = (targetType == 3 &&
                          targetId == user.intId) ?
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 5) :
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 4);
        if (canAdd) {
          spriteTar.addSpecialEffect(effectData.skillActionObjectDataId,
            effectData.skillActionSpecialEffectDataId, 0, 2,layer)
            .setOffsetPos((byte) userOffsetX, (byte)userOffsetY,
                                 (byte) targetOffsetX,(byte) targetOffsetY);
        }
      }
    }
    
  }

}
