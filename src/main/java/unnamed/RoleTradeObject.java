/*
 * Holds both sides of a trade, with six slots each. tradeGoods keeps each item's pack position,
 * and clearing a slot passes the item's count back to the pack's goods page. tradedGoods only
 * stores items and loads their icons into tradedGoodsIcon. The money, name and grade fields are
 * plain storage.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class RoleTradeObject
    {


        /**
         * Finds the PNG group for the item's type through ClientConstants.GOOGS_PNG, then merges
         * that one icon into tradedGoodsIcon; a null item does nothing.
         */
        private void getOneGoodIcon(RoleGoods good)
            {
            if(good != null)
                {
                short goodsIconId[] = new short[1];
                goodsIconId[0] = good.getIconId();
                GPNGGroupData imgColl = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(ClientConstants.GOOGS_PNG[good.getType()]), false);
                tradedGoodsIcon = imgColl.getImageMap(Util.getTaxisId(goodsIconId), tradedGoodsIcon);
                }
            }

        /**
         * Puts the item in the first empty slot of six and returns true, or returns false when all
         * are full; with slots 0 and 1 taken, it lands in slot 2. num is stored as that slot's
         * pack position, which clearTradeOne reads later.
         */
        public boolean addTradeGood(RoleGoods good, byte num, byte goodPos)
            {
            boolean resultflag = false;
            byte i = 0;
            do
                {
                    if(i >= 6)
                        break;
                    if(tradeGoods[i] != null)
                        {
                        i++;
                        continue;
                        }
                    tradeGoods[i] = good;
                    tradeGoodsPos[i] = num;
                    // A null item leaves the slot empty but still returns true.
                    if(tradeGoods[i] == null)
                        resultflag = true;
                    else
                        {
                        String key = String.valueOf(tradeGoods[i].getIconId());
                        // The icon is copied only if GameWorld.iconHash already holds it.
                        Image tempImage = (Image)GameWorld.iconHash.get(key);
                        if(tempImage != null)
                            tradeGoodsIcon.put(key, tempImage);
                        resultflag = true;
                        }
                    break;
                } while(true);
            return resultflag;
            }

        /**
         * Fills the first empty slot. When all six are taken, the item is dropped but its icon is
         * still loaded.
         */
        public void addTradedGood(RoleGoods good)
            {
            for(byte i = 0; i < tradedGoods.length; i++)
                if(tradedGoods[i] == null)
                    {
                    tradedGoods[i] = good;
                    break;
                    }

            getOneGoodIcon(good);
            }

        /**
         * num must be 0 to 5. An occupied slot keeps its item, but the icon is still requested
         * both through GameWorld and locally.
         */
        public void addTradedGood(RoleGoods good, byte num)
            {
            if(tradedGoods[num] == null)
                tradedGoods[num] = good;
            GameWorld.getOneGoodIcon(good.getType(), good.getIconId());
            getOneGoodIcon(good);
            }

        public void clearTradeAll()
            {
            for(byte i = 0; i < 6; i++)
                clearTradeOne(i);

            }

        /**
         * For a filled slot, finds the pack item at the stored position and calls changeNum with
         * that position and the traded item's count on goods page label 2 plus the pack item's
         * type. It then empties the slot.
         */
        public void clearTradeOne(byte num)
            {
            if(tradeGoods[num] != null)
                {
                RoleGoods goodsInPack = gameworld.pack.getGoodsFromPack(tradeGoods[num].getType(), tradeGoodsPos[num]);
                gameworld.screen.getUI_GoodsBoxInPageLabel((byte)(2 + goodsInPack.getType()), 0).changeNum(tradeGoodsPos[num], (byte)tradeGoods[num].getNum());
                tradeGoods[num] = null;
                }
            }

        public void clearTradedAll()
            {
            for(byte i = 0; i < tradedGoods.length; i++)
                clearTradedOne(i);

            }

        public void clearTradedOne(byte index)
            {
            tradedGoods[index] = null;
            }

        /**
         * tradeGoodsPos becomes null, so addTradeGood would throw after this.
         */
        public void release()
            {
            for(byte i = 0; i < 6; i++)
                {
                tradeGoods[i] = null;
                tradedGoods[i] = null;
                }

            tradeGoodsPos = null;
            tradedGoodsPos = null;
            tradeGoodsIcon.clear();
            tradedGoodsIcon.clear();
            tradedName = null;
            }

        /**
         * Returns the first empty slot index, which is the one addTradeGood would use, or -1 when
         * all six are full.
         */
        public byte testAddTradeGood()
            {
            byte goodPos = -1;
            for(byte i = 0; i < 6; i++)
                if(tradeGoods[i] == null)
                    {
                    goodPos = i;
                    break;
                    }

            return goodPos;
            }

        public final byte tradeSize;
        public RoleGoods tradeGoods[];
        public RoleGoods tradedGoods[];
        public byte tradeGoodsPos[];
        public byte tradedGoodsPos[];
        Hashtable tradeGoodsIcon;
        Hashtable tradedGoodsIcon;
        public long tradeGoodsMoney;
        public long tradedGoodsMoney;
        public String tradedName;
        public short tradedGrade;
        private GameWorld gameworld;

        public RoleTradeObject(GameWorld gw)
            {
            tradeSize = 6;
            tradeGoods = new RoleGoods[6];
            tradedGoods = new RoleGoods[6];
            tradeGoodsPos = new byte[6];
            tradedGoodsPos = new byte[6];
            tradeGoodsIcon = new Hashtable();
            tradedGoodsIcon = new Hashtable();
            gameworld = gw;
            for(byte i = 0; i < 6; i++)
                {
                tradeGoods[i] = null;
                tradedGoods[i] = null;
                }

            }
    }
