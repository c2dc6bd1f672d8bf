/*
 * Describes one skill, filled in from an IoBuffer by init. This includes an optional weapon list
 * that testWuQiXianZhi checks against.
 */
package unnamed;

public class RoleSkill
    {

        public RoleSkill()
            {
            type = 5;
            name = "";
            WuQiXianZhiList = null;
            }

        /**
         * Reads in a fixed order that must match the stream: short id, string name, two unsigned
         * bytes for max and limit level, byte action type, byte level, short icon, then a count
         * byte followed by that many weapon bytes.
         */
        public void init(IoBuffer ioBuffer)
            {
            id = ioBuffer.getShort();
            name = ioBuffer.getString();
            // Masking with 0xff reads the byte as unsigned, so a stored -56 becomes 200.
            maxLevel = (short)(ioBuffer.getByte() & 0xff);
            limitLevel = (short)(ioBuffer.getByte() & 0xff);
            stringId = String.valueOf(id);
            actionType = ioBuffer.getByte();
            level = ioBuffer.getByte();
            iconId = ioBuffer.getShort();
            byte tmpWuQiXianZhiList = ioBuffer.getByte();
            // A count of zero or less reads no weapons and keeps the previous list.
            if(tmpWuQiXianZhiList > 0)
                {
                WuQiXianZhiList = new byte[tmpWuQiXianZhiList];
                for(byte i = 0; i < WuQiXianZhiList.length; i++)
                    WuQiXianZhiList[i] = ioBuffer.getByte();

                }
            }

        public void setWuQiXianZhi(byte tmpWuQiXianZhiList[])
            {
            WuQiXianZhiList = tmpWuQiXianZhiList;
            }

        /**
         * Null means no weapon limit; otherwise only listed weapons return true.
         */
        public boolean testWuQiXianZhi(byte wuQi)
            {
            if(WuQiXianZhiList != null)
                {
                for(byte i = 0; i < WuQiXianZhiList.length; i++)
                    if(wuQi == WuQiXianZhiList[i])
                        return true;

                return false;
                } else
                {
                return true;
                }
            }

        public short id;
        public byte type;
        public byte actionType;
        public short iconId;
        public short maxLevel;
        public short limitLevel;
        public byte level;
        public String name;
        public String stringId;
        private byte WuQiXianZhiList[];
    }
