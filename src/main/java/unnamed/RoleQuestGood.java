/*
 * A type-3 goods item linked to a quest. Its quest id is -1 until readMore reads it as an int
 * after the base RoleGoods fields.
 */
package unnamed;

public class RoleQuestGood extends RoleGoods
    {

        public RoleQuestGood()
            {
            questId = -1;
            setType((byte)3);
            }

        public int getQuestId()
            {
            return questId;
            }

        protected void readMore(IoBuffer ioBuffer)
            {
            super.readMore(ioBuffer);
            questId = ioBuffer.getInt();
            }

        private int questId;
    }
