/*
 * Holds one quest: its NPCs, finish conditions with progress counts, dialog text and, for timed
 * quests, the start and length of the time limit. Timed quests report the time left in two ways:
 * getLastTime measures it against the local clock, and getTime formats it as hh:mm:ss against a
 * server tick counter. initFinishCondition sizes the four finish-condition arrays together, and
 * release drops the per-quest references.
 */
package unnamed;

public class RoleQuest
    {

        public RoleQuest()
            {
            getOrGiveMission = 0;
            shareFlag = false;
            isDeliverSelf = false;
            typeTime = false;
            npcId = null;
            npcName = null;
            npcXY = (short[][])null;
            finishConditionName = null;
            allreadyFinishNum = null;
            finishedTotalNum = null;
            finishConditionDanwei = null;
            acceptMsg = (String[][])null;
            completeMsg = (String[][])null;
            talkMsg = (String[][])null;
            renWuJiangLiName = null;
            }

        /**
         * Gives the time left as startTime plus the limit minus Util.getTime(). Each tick counts
         * as 100 units, which matches the ten ticks per second that getTime uses, so the result is
         * in Util.getTime() units. Untimed quests return -1.
         */
        public int getLastTime()
            {
            if(typeTime)
                return (int)((startTime + (long)((typeTimeTotalTick * 100))) - Util.getTime());
            else
                return -1;
            }

        /**
         * Returns an empty string for untimed quests. Example: a limit of 36000 ticks that started
         * 100 ticks ago leaves 35900, which splits into 0 hours, 59 minutes and 50 seconds and
         * gives 00:59:50.
         */
        public String getTime(int serverTimeTick)
            {
            String time = "";
            if(typeTime)
                {
                int lastTimeTick;
                // When the server tick is below the start tick the counter has wrapped past
                // 0xffffff (GameWorld.tickCounter), so 0x1000000 ticks are added to the difference.
                if(serverTimeTick >= startTimeTick)
                    lastTimeTick = typeTimeTotalTick - (serverTimeTick - startTimeTick);
                else
                    lastTimeTick = typeTimeTotalTick - (serverTimeTick - startTimeTick + 0x1000000);
                // Fewer than 10 ticks is under one second, so the display shows zero rather than a
                // partial or negative time.
                if(lastTimeTick >= 10)
                    {
                    int hour = lastTimeTick / 36000;
                    lastTimeTick -= hour * 36000;
                    int minute = lastTimeTick / 600;
                    lastTimeTick -= minute * 600;
                    int second = lastTimeTick / 10;
                    // Each part is padded to two digits; 100 or more hours simply prints with more
                    // digits.
                    String strH = hour >= 10 ? hour + ":" : "0" + hour + ":";
                    String strM = minute >= 10 ? strH + minute + ":" : strH + "0" + minute + ":";
                    String strS = second >= 10 ? strM + second : strM + "0" + second;
                    time = strS;
                    } else
                    {
                    time = "00:00:00";
                    }
                }
            return time;
            }

        /**
         * Allocates the four finish-condition arrays at the same length, so one index addresses a
         * condition's name, done count, required count and unit. Call this before the arrays are
         * filled.
         */
        public void initFinishCondition(byte finishConditionTotal)
            {
            finishConditionName = new String[finishConditionTotal];
            allreadyFinishNum = new int[finishConditionTotal];
            finishedTotalNum = new int[finishConditionTotal];
            finishConditionDanwei = new String[finishConditionTotal];
            }

        public void release()
            {
            npcId = null;
            npcName = null;
            name = null;
            intro = null;
            finishConditionName = null;
            allreadyFinishNum = null;
            finishedTotalNum = null;
            finishConditionDanwei = null;
            }

        int id;
        byte type;
        short level;
        short mapId;
        byte getOrGiveMission;
        byte starLevel;
        boolean shareFlag;
        boolean isFlush;
        boolean isDeliverSelf;
        boolean typeTime;
        int startTimeTick;
        int typeTimeTotalTick;
        long startTime;
        boolean normalType;
        byte npcId[];
        String name;
        String intro;
        String npcName[];
        short npcXY[][];
        String finishConditionName[];
        int allreadyFinishNum[];
        int finishedTotalNum[];
        String finishConditionDanwei[];
        byte orderType;
        byte state;
        TagString acceptTagStr;
        String acceptMsg[][];
        TagString completeTagStr;
        String completeMsg[][];
        TagString talkTagStr;
        String talkMsg[][];
        String renWuJiangLiName[];
        int renWuJiangLiInt[][] = {
            {
                23
            }, {
                88
            }, {
                299
            }, {
                1
            }, {
                1
            }, {
                1
            }, {
                1
            }, {
                1
            }
        };
        byte wenAndWu[] = {
            3, 5
        };

    }
