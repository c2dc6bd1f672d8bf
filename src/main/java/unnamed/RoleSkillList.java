/*
 * Stores a skill list as parallel arrays with one slot per skill, sized by init. setIconList then
 * loads each skill's icon from PNG group 5 into iconH.
 */
package unnamed;

import java.util.Hashtable;

public class RoleSkillList
    {

        public RoleSkillList()
            {
            }

        /**
         * Resets index and allocates every array at size, with two level values per skill. Call
         * this before filling the arrays and before setIconList, which reads iconId.
         */
        public void init(byte size)
            {
            index = 0;
            length = size;
            name = new String[length];
            type = new byte[length];
            actTionType = new byte[length];
            iconId = new short[length];
            level = new short[length][2];
            id = new short[length];
            }

        /**
         * iconH is assigned only by setIconList, so release expects that call to have happened
         * first.
         */
        public void release()
            {
            iconH.clear();
            name = null;
            type = null;
            actTionType = null;
            iconId = null;
            level = (short[][])null;
            id = null;
            }

        public void setIconList()
            {
            GPNGGroupData imgColl = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(5), false);
            iconH = imgColl.getImageMap(Util.getTaxisId(iconId), iconH);
            }

        public byte index;
        public byte length;
        public Hashtable iconH;
        public String name[];
        public byte type[];
        public byte actTionType[];
        public short iconId[];
        public short level[][];
        public short id[];
    }
